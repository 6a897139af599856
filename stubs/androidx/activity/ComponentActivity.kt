// Stand-in for androidx.activity.ComponentActivity (androidx.activity is not on the class path):
// the smallest base an activity with Compose content needs, an android.app.Activity.
package androidx.activity

import android.app.Activity

open class ComponentActivity : Activity()
