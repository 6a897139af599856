/*
 * Runs the Wi-Fi security scanner once when the screen enters composition and keeps the findings
 * in a remembered state. The re-check button replaces them with a fresh scan, which recomposes the
 * list. Each finding is drawn as a card marked by its ok flag.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.netscan.WifiSecurityScanner
import org.koin.core.context.GlobalContext

/** The `network_scan` route: the network check's findings, and a new check on request. */
@Composable
fun SecurityScreen(modifier: Any?, onBackClick: () -> Unit) {
    // Remembered, so the Koin lookup runs once rather than on each recomposition.
    val scanner = remember { GlobalContext.get().get<WifiSecurityScanner>() }
    // scan() runs inside remember's initializer on the composing thread, so it executes only on
    // entry into composition, not on recomposition.
    val findings = remember { mutableStateOf(scanner.scan()) }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Button(onClick = onBackClick) { Text(text = "← Tilbake") }
        Text(text = "🔍 Nettverkssikkerhet", style = MaterialTheme.typography.titleLarge)
        Spacer(modifier = Modifier.height(16.dp))
        for (finding in findings.value) {
            Card(modifier = Modifier.fillMaxWidth()) {
                // A finding with ok true gets the check mark, any other finding the warning sign,
                // in front of its title.
                Text(text = (if (finding.ok) "✅ " else "⚠️ ") + finding.title, style = MaterialTheme.typography.titleMedium)
                Text(text = finding.detail)
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Assigning a new list to the state triggers recomposition; this scan also runs on the
        // main thread, inside the click handler.
        Button(onClick = { findings.value = scanner.scan() }, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Sjekk på nytt")
        }
    }
}
