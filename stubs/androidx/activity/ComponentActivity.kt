// Stand-in for androidx.activity.ComponentActivity (androidx.activity is not on the class path):
// the smallest base an activity with Compose content needs, an android.app.Activity; results of
// activities it started for a result go back to the caller's callback.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

open class ComponentActivity : Activity() {
    private val pending = HashMap<Int, (ActivityResult) -> Unit>()

    internal fun startForResult(intent: Intent, onResult: (ActivityResult) -> Unit) {
        val code = pending.size + 1
        pending[code] = onResult
        startActivityForResult(intent, code)
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pending.remove(requestCode)?.invoke(ActivityResult(resultCode, data))
    }
}
