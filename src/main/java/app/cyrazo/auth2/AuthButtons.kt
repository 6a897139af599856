package app.cyrazo.auth2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

/** Content lambdas for the Button, OutlinedButton and TextButton calls. */
class AuthButtons(private val kind: Int) {

    @androidx.compose.runtime.Composable
    fun RowScope.Content() {
        // Kind 0 is Cyrazo login, 1 is registration with the trial note, 2 is web signup, 3 copies
        // debug JSON, and 4 or any other value clears logs.
        when (kind) {
            0 -> Text(
                text = "Logg inn med Cyrazo",
                color = Color.White,
                style = MaterialTheme.typography.subtitle2
            )
            1 -> {
                // The label sits above the trial note, each in its own typography style.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "Registrer deg", style = MaterialTheme.typography.subtitle2)
                    Text(text = "🎁 7 dager gratis", style = MaterialTheme.typography.caption)
                }
            }
            2 -> Text(text = "Registrer på signup.example")
            3 -> Text(text = "📋 Kopier Debug JSON")
            else -> Text(text = "🗑️ Tøm logger")
        }
    }

    /**
     * One shared instance per kind. Each holds nothing but kind.
     */
    companion object {
        val loginButton = AuthButtons(0)
        val registerButton = AuthButtons(1)
        val registerTextButton = AuthButtons(2)
        val debugCopyButton = AuthButtons(3)
        val clearLogsButton = AuthButtons(4)
    }
}
