// Stand-in for androidx.activity.ComponentActivity (androidx.activity is not on the class path):
// the smallest base an activity with Compose content needs, an android.app.Activity. A back press
// goes first to the back handler content set (NavHost pops its back stack), as the real
// OnBackPressedDispatcher does.
package androidx.activity

import android.app.Activity

open class ComponentActivity : Activity() {
    /** Handles a back press; false lets the activity finish. */
    var backHandler: (() -> Boolean)? = null

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (backHandler?.invoke() != true) super.onBackPressed()
    }
}
