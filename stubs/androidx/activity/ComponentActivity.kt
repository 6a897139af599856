// Stand-in for androidx.activity.ComponentActivity (androidx.activity is not on the class path):
// the smallest base an activity with Compose content needs, an android.app.Activity. A back press
// goes first to the back handler content set (NavHost pops its back stack), as the real
// OnBackPressedDispatcher does; results of activities it started for a result go back to the
// caller's callback.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

open class ComponentActivity : Activity() {
    /** Handles a back press; false lets the activity finish. */
    var backHandler: (() -> Boolean)? = null
    private val pending = HashMap<Int, (ActivityResult) -> Unit>()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (backHandler?.invoke() != true) super.onBackPressed()
    }

    internal fun startForResult(intent: Intent, onResult: (ActivityResult) -> Unit) {
        val code = pending.size + 1
        pending[code] = onResult
        startActivityForResult(intent, code)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pending.remove(requestCode)?.invoke(ActivityResult(resultCode, data))
    }
}
