// Stand-in for Firebase's KTX entry object (firebase-common-ktx): the receiver of the
// `Firebase.analytics` and `Firebase.remoteConfig` extensions. No Firebase project is reachable here.
package com.google.firebase.ktx

object Firebase
