/*
 * Draws one of several small Compose fragments, picked by a fixed case index and fed by a single
 * State whose value is cast to the type that case needs. The cases cover a save button's content,
 * a user info card, two copy buttons, a debug-info toggle label, a login button's content and a
 * weekly threat counter. Each case reads only the state value, so the caller must pair each index
 * with a value of the matching type: Boolean, SettingsState, LoginState or Number.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.Icons
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.login.LoginPending
import app.login.LoginState
import app.login.LoginVerifying

/**
 * The cast in each branch is unchecked until it runs: a caseIndex paired with a value of the wrong
 * type throws ClassCastException during composition instead of showing a fallback.
 */
class ComposeSectionContent(
    private val stateHolder: State<Any?>,
    private val caseIndex: Int,
) {
    /**
     * Reading stateHolder.value inside this composable subscribes the call site, so a change to
     * the value recomposes only the fragment for this caseIndex.
     */
    @Composable
    operator fun invoke() { when (caseIndex) {
        // While saving, a 20 dp spinner in onPrimary stands in for the label, so the button keeps
        // a small fixed size.
        0 -> { val isSaving = stateHolder.value as Boolean; if (isSaving) { CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary) } else { Text(text = "Lagre konfigurasjon") } }
            // Phone and email lines appear only when non-null, so the card has one to three lines;
            // the name line is always shown.
            1 -> { val state = stateHolder.value as SettingsState; Column(modifier = Modifier.padding(16.dp)) { Text("👤 ${state.userName}", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleMedium); state.userPhone?.let { Text(text = it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) }; state.userEmail?.let { Text(text = it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) } } }
            // The copied flag swaps both the icon and the label at once; case 4 is the same layout
            // with 8 dp spacing and labelLarge text.
            2 -> { val copied = stateHolder.value as Boolean; Icon(if (copied) x2.a_2.u() else Icons.Filled.ContentCopy, null, Modifier.size(18.dp)); Spacer(Modifier.width(4.dp)); Text(text = if (copied) "Kopiert!" else "Kopier JSON") }
            3 -> { val isVisible = stateHolder.value as Boolean; Text(text = if (isVisible) "Skjul debug-info" else "Vis debug-info") }
            4 -> { val copied = stateHolder.value as Boolean; Icon(if (copied) x2.a_2.u() else Icons.Filled.ContentCopy, null, Modifier.size(18.dp)); Spacer(Modifier.width(8.dp)); Text(text = if (copied) "Kopiert!" else "Kopier debug-logg (JSON)", style = MaterialTheme.typography.labelLarge) }
            // Only the pending and verifying login states show the white spinner; every other
            // LoginState, including errors, shows the label again.
            5 -> { val loginState = stateHolder.value as LoginState; if (loginState is LoginPending || loginState is LoginVerifying) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = androidx.compose.ui.graphics.Color.White) } else { Text(text = "Logg inn") } }
            else -> { val threats = (stateHolder.value as Number).toInt(); Column(modifier = Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) { Text(text = "Du var beskyttet mot", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge); Text(text = "${threats} trusler", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge); Text(text = "de siste 7 dagene!", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge) } } } }
}
