// Stand-in for androidx.activity.ComponentActivity (androidx.activity is not on the class path):
// the smallest base an activity with Compose content needs, an android.app.Activity. Results of
// activities it started for a result go back to the caller's callback.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ComposeScreen

open class ComponentActivity : Activity() {
    private val pending = HashMap<Int, (ActivityResult) -> Unit>()

    /** Back goes to the composed content first (a NavHost pops), then to the activity. */
    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (ComposeScreen.of(this)?.back() != true) super.onBackPressed()
    }

    internal fun startForResult(intent: Intent, onResult: (ActivityResult) -> Unit) {
        val code = pending.size + 1
        pending[code] = onResult
        startActivityForResult(intent, code)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pending.remove(requestCode)?.invoke(ActivityResult(resultCode, data))
    }
}
