/*
 * Shows the first-run welcome text. Its button writes the onboarding-completed flag to the
 * settings DataStore from a composition-scoped coroutine, then calls onDone.
 */
package app.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.edit
import app.vpn.account.SettingsRepository
import kotlinx.coroutines.launch
import no.gartetra.app.R
import org.koin.core.context.GlobalContext

/** First-run introduction; its button records that onboarding is done and moves on. */
@Composable
fun OnboardingScreen(modifier: Any?, onDone: () -> Unit) {
    // Remembered, so the Koin lookup runs once per composition rather than on every recomposition.
    val settings = remember { GlobalContext.get().get<SettingsRepository>() }
    val scope = rememberCoroutineScope()
    Column {
        Text("Velkommen til ${LocalContext.current.getString(R.string.app_name)}")
        Text("Beskytter deg mot reklame, sporere og skadelig innhold.")
        Button(onClick = {
            scope.launch {
                // onDone runs only after edit returns, so navigation follows a stored flag; if the
                // coroutine is cancelled along with the screen, onDone is not called.
                settings.dataStore.edit { it[SettingsRepository.ONBOARDING_COMPLETED] = true }
                onDone()
            }
        }) { Text("Kom i gang") }
    }
}
