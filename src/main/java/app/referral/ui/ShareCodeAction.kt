/*
 * A single click-callback class whose behaviour is fixed at construction by type, reading or
 * writing the MutableState it is given. The referral screen uses the two-argument constructor,
 * which selects the share path; the other paths work with DebugLog and report their outcome by
 * Toast.
 */
package app.referral.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.debuglog.DebugLog

/**
 * Click action. Type 0 shares the referral link of the code in [state],
 * type 1 copies the full debug log (state holds the event count),
 * any other type copies the debug log and sets [state] to true on success.
 */
class ShareCodeAction(
    private val context: Context,
    private val state: MutableState<*>,
    private val type: Int
) : () -> Unit {

    /**
     * Arguments come in a different order from the primary constructor, state first and then
     * context; type is fixed to 0.
     */
    constructor(codeState: MutableState<String?>, context: Context) : this(context, codeState, 0)

    override fun invoke() {
        when (type) {
            0 -> {
                // A null code does nothing, so a click before the code has loaded is ignored.
                val code = state.value as String?
                if (code != null) {
                    // trimIndent drops the blank first and last lines and the common indentation
                    // of the template, leaving the message lines flush left.
                    val text = "\n                            \ud83d\udee1\ufe0f Pr\u00f8v NetShield gratis i 7 dager!\n                            \n                            Bruk min kode: $code\n                            \n                            Last ned: https://netshield.example/app?ref=$code\n                        ".trimIndent()
                    val intent = Intent("android.intent.action.SEND")
                    intent.setType("text/plain")
                    intent.putExtra("android.intent.extra.TEXT", text)
                    // createChooser shows the system picker on every share instead of opening a
                    // default app.
                    context.startActivity(Intent.createChooser(intent, "Del NetShield"))
                }
            }
            1 -> {
                val log = DebugLog.exportJson()
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("NetShield Debug", log))
                Toast.makeText(
                    context,
                    "\ud83d\udccb Komplett feillogg kopiert! (" + (state.value as Number).toInt() + " hendelser)",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                try {
                    if (DebugLog.copyToClipboard(context)) {
                        // Unchecked cast: on this path state must actually hold a Boolean.
                        @Suppress("UNCHECKED_CAST")
                        (state as MutableState<Boolean>).value = true
                        Toast.makeText(context, "\u2705 Debug-logg kopiert!", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "\u274c Kunne ikke kopiere til utklippstavle", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, "\u274c Feil: " + e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
