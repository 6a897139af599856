// Stand-in for Firebase Analytics: the app only obtains the instance, so it has no members.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
