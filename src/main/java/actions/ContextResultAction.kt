/*
 * Copies the report JSON to the clipboard as plain text labelled "API Test Report", then confirms
 * with a short toast.
 */
package actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.settings.ReportComplete

/** Kind 3: copies the finished API test report's JSON to the clipboard. */
class ContextResultAction(private val context: Context, private val kind: Int, private val state: Any?) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if state is anything else, null included, before
        // anything is copied.
        val report = state as ReportComplete
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("API Test Report", report.reportJson))
        Toast.makeText(context, "Kopiert!", Toast.LENGTH_SHORT).show()
    }
}
