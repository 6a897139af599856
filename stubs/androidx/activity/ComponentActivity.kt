// Stand-in for androidx.activity.ComponentActivity (androidx.activity is not on the class path):
// the smallest base an activity with Compose content needs, an android.app.Activity.
package androidx.activity

import android.app.Activity
import androidx.compose.ui.platform.ComposeScreen

open class ComponentActivity : Activity() {
    /** Back goes to the composed content first (a NavHost pops), then to the activity. */
    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (ComposeScreen.of(this)?.back() != true) super.onBackPressed()
    }
}
