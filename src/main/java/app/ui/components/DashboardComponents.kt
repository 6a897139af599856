/*
 * Holds stateless dashboard pieces. Each one takes its data and click callbacks as parameters, so
 * the caller decides what a click does. The toggle reads a ManagerState, the list shows VpnServer
 * names, and the two cards show an update offer and a remaining-days prompt.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import app.drawer.DrawerActionContent
import app.servers.VpnServer
import app.vpn2.ConnectedState
import app.vpn2.ConnectingState
import app.vpn2.ManagerState

/** The large on/off button; it waits while a connection is being made. */
@Composable
fun ConnectionToggleButton(state: ManagerState, onToggle: () -> Unit) {
    // The button is disabled only during ConnectingState, so taps made while a connection is being
    // set up are ignored. Every state other than ConnectedState shows the turn-on label.
    Button(onClick = onToggle, modifier = Modifier.fillMaxWidth(), enabled = state !is ConnectingState) {
        Text(text = if (state is ConnectedState) "⏻ Slå av VPN" else "⏻ Slå på VPN")
    }
}

/** The servers to pick from. */
@Composable
fun ServerList(servers: List<VpnServer>, onServerSelect: (VpnServer) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = "Servere", style = MaterialTheme.typography.titleMedium)
        // Draws one full-width button per server, in list order. An empty list shows only the
        // heading.
        for (server in servers) {
            OutlinedButton(onClick = { onServerSelect(server) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = "🌍 ${server.name}")
            }
        }
    }
}

/** A new version can be installed. */
@Composable
fun UpdateBanner(newVersion: String?, releaseNotes: String?, onUpdate: () -> Unit, onLater: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
        // A null newVersion leaves the bare heading. For example, "1.2" gives "Oppdatering
        // tilgjengelig: 1.2".
        Text(text = "Oppdatering tilgjengelig" + (newVersion?.let { ": $it" } ?: ""), style = MaterialTheme.typography.titleMedium)
        // When releaseNotes is null, the notes line is left out entirely.
        releaseNotes?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
        Button(onClick = onUpdate) { Text(text = "Oppdater nå") }
        // ContentOf draws the shared later-button content inside this button's row scope.
        TextButton(onClick = onLater) { ContentOf(DrawerActionContent.laterButtonContent, this) }
    }
}

/** The trial or subscription ends in [daysRemaining] days. */
@Composable
fun UpgradePrompt(daysRemaining: Int, onSubscribe: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        // daysRemaining is printed as given. Zero and negative values get no special handling.
        Text(text = "⏳ $daysRemaining dager igjen", style = MaterialTheme.typography.titleMedium)
        Button(onClick = onSubscribe) { Text(text = "Oppgrader") }
    }
}
