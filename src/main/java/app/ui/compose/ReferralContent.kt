/*
 * Holds the referral screen pieces built on AccountViewModel: an action that submits the typed
 * code, a card with the user's own code and a copy button, and one-line results for an applied or
 * a rejected code. The caller holds the state as MutableState. These functions read it and never
 * write it.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.referral.ui.AccountViewModel
import app.referral.ui.ApplyError
import app.referral.ui.CodeApplied
import app.referral.ui.ReferralButtons
import app.referral.ui.applyReferralCode

/** The "Bruk" click: applies the typed code. */
class ApplyCodeAction(
    private val viewModel: AccountViewModel,
    private val type: Int,
    private val codeInput: MutableState<String>,
) : () -> Unit {
    /**
     * codeInput is read at click time, so the latest typed text is submitted. The type field is
     * not read.
     */
    override fun invoke() = viewModel.applyReferralCode(codeInput.value)
}

/** The user's own code with a copy button, or a spinner until it has loaded. */
@Composable
fun ReferralCodeContent(codeState: MutableState<String?>, clipboardManager: ClipboardManager) {
    Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Din kode:", style = MaterialTheme.typography.bodySmall)
        val code = codeState.value
        // A null code means it has not loaded yet. The spinner stays until the caller sets a
        // value.
        if (code == null) {
            CircularProgressIndicator()
        } else {
            Text(code, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            // The click copies the code captured in this composition. A later change to codeState
            // recomposes the screen and refreshes the captured code.
            Button(onClick = { clipboardManager.setText(AnnotatedString(code)) }, content = ReferralButtons.COPY_BUTTON)
        }
    }
}

@Composable
fun CodeAppliedContent(result: CodeApplied) {
    // Shows the view model's message as given, after a check-mark emoji.
    Text("\u2705 " + result.message, modifier = Modifier.padding(16.dp))
}

@Composable
fun ApplyErrorContent(result: ApplyError) {
    // A failure shows its message after a cross-mark emoji.
    Text("\u274c " + result.message, modifier = Modifier.padding(16.dp))
}
