/*
 * Draws the home dashboard as one scrolling, centred column from state holders the caller owns,
 * reading each `MutableState` value so Compose recomposes when any of them changes. Optional
 * sections (update banner, server list, connection info, message card, upgrade prompt) appear only
 * when their state allows, and each brings its own spacer so the gap disappears with it. Taps go
 * to `HomeViewModel`, `ServersViewModel` or the caller's callbacks, and no state is written here.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import no.gartetra.app.data.api.models.SubscriptionStatusData
import app.servers.ServersViewModel
import app.servers.VpnServer
import app.ui.components.ConnectionToggleButton
import app.ui.components.ServerList
import app.ui.components.UpdateBanner
import app.ui.components.UpgradePrompt
import app.ui.connection.ConnectionInfoCard
import app.ui.message.MessageCard
import app.update.UpdateResult
import app.update.UpdateAvailable
import app.vpn2.ConnectedState
import app.vpn2.ConnectingState
import app.vpn2.ConnectionStats
import app.vpn2.DisconnectedState
import app.vpn2.ErrorEvent
import app.vpn2.ManagerState

@Composable
fun DashboardContent(
    paddingValues: PaddingValues,
    viewModel: HomeViewModel,
    serversViewModel: ServersViewModel,
    consentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    updateState: MutableState<UpdateResult>,
    serverList: MutableState<List<VpnServer>>,
    connectionState: MutableState<ManagerState>,
    connectionInfo: MutableState<ConnectionStats>,
    messageState: MutableState<StatusMessage?>,
    subscriptionState: MutableState<SubscriptionStatusData?>,
    onUpgrade: () -> Unit
) {
    // Modifier order matters. The background is drawn before the scaffold padding, so it also
    // fills the inset area. The scroll sits inside that padding, and the 24dp side margin is
    // applied inside the scroll, so it moves with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The safe cast gives null for any other `UpdateResult`, which hides the banner and its
        // spacer.
        val updateAvailable = (updateState.value as? UpdateAvailable)
        if (updateAvailable != null) {
            // `remember(viewModel)` keeps the same lambda instances across recompositions, so
            // `UpdateBanner` sees unchanged parameters; the lambdas are rebuilt only for a
            // different view model instance.
            UpdateBanner(
                newVersion = updateAvailable.newVersionName,
                releaseNotes = updateAvailable.releaseNotes,
                onUpdate = remember(viewModel) { { viewModel.onUpdate() } },
                onLater = remember(viewModel) { { viewModel.onLater() } }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // An empty list hides both the list and its trailing spacer.
        if (serverList.value.isNotEmpty()) {
            ServerList(
                servers = serverList.value,
                onServerSelect = remember(serversViewModel) { { server: VpnServer -> serversViewModel.select(server) } }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Combined with the optional spacers, the toggle ends up 24dp below the banner, the list
        // or the top: 16 + 8 when a section is present, and 16 + 8 when none is.
        Spacer(modifier = Modifier.height(8.dp))
        // consentLauncher is a remember key so the toggle lambda never keeps calling onToggle with an
        // earlier launcher.
        ConnectionToggleButton(
            state = connectionState.value,
            onToggle = remember(viewModel, consentLauncher) { { viewModel.onToggle(consentLauncher) } }
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This `when` is used as a value and has no `else`, so it must cover every `ManagerState`
        // subtype. Adding a subtype makes both this and the colour mapping below fail to compile
        // until it is handled.
        val statusText = when (connectionState.value) {
            is DisconnectedState -> "○ Frakoblet"
            is ConnectingState -> "◌ Kobler til..."
            is ConnectedState -> "◉ Tilkoblet"
            is ErrorEvent -> "⚠ Feil"
        }
        // The colour uses its own `when` over the same state, so the label and the colour must be
        // kept in step by hand.
        Text(
            text = statusText,
            color = when (connectionState.value) {
                is ConnectedState -> MaterialTheme.colorScheme.secondary
                is ConnectingState -> MaterialTheme.colorScheme.tertiary
                is DisconnectedState -> MaterialTheme.colorScheme.onSurfaceVariant
                is ErrorEvent -> MaterialTheme.colorScheme.error
            },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The stats are read only in the connected state; any values present in other states are
        // not shown.
        if (connectionState.value is ConnectedState) {
            ConnectionInfoCard(
                ip = connectionInfo.value.ip,
                serverName = connectionInfo.value.serverName
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Copying the state into a local lets the null check smart-cast; a delegated `value`
        // property cannot be smart-cast directly.
        val msg = messageState.value
        if (msg != null) {
            MessageCard(
                text = msg.text,
                icon = msg.icon,
                bgColor = msg.bgColor,
                fgColor = msg.fgColor,
                details = msg.details
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Both buttons are shown and clickable in every connection state. They call the caller's
        // callbacks directly, separately from the toggle's view model path.
        Button(
            onClick = onConnect,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "Koble til")
        }
        Spacer(modifier = Modifier.height(8.dp))
        Button(
            onClick = onDisconnect,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "Koble fra")
        }
        Spacer(modifier = Modifier.height(16.dp))
        // A local copy is taken for the same smart-cast reason as `msg`.
        val sub = subscriptionState.value
        if (sub != null) {
            // Both conditions are needed. For example, `showUpgradePrompt = true` with
            // `daysRemaining = 0` shows nothing, and no spacer depends on the prompt.
            if (sub.showUpgradePrompt && sub.daysRemaining > 0) {
                UpgradePrompt(
                    daysRemaining = sub.daysRemaining,
                    onSubscribe = onUpgrade
                )
            }
        }
        // Bottom padding keeps the last element off the scroll end.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
