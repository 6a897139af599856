/*
 * Shows the home route. It resolves HomeViewModel and ServersViewModel, mirrors their StateFlows
 * into Compose state, and lays out the dashboard inside a modal navigation drawer. The dialog
 * state drives both the no-subscription alert and the failure message, and a non-null logged-out
 * value recreates the activity. Connect and disconnect both go through vm.onToggle with the
 * consent launcher. Each is guarded by the current connection state, so it acts only in the
 * matching state.
 */
package app.ui.main

import android.app.Activity
import androidx.activity.compose.ActivityResultContracts
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import androidx.compose.ui.platform.LocalContext
import app.dashboard.DashboardContent
import app.dashboard.DrawerContent
import app.dashboard.HomeDialogState
import app.dashboard.HomeViewModel
import app.dashboard.StatusMessage
import app.dashboard.networkSecurityButton
import app.dashboard.openDrawer
import app.dashboard.parentalControlButton
import app.drawer.DrawerActionContent
import app.drawer.DrawerSectionContent
import app.drawer.ProtectionSummaryCard
import app.referral.ui.TITLE
import app.servers.ServersViewModel
import app.ui.drawer.DrawerItem
import app.vpn2.ConnectedState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The `home` route: the dashboard (status, connection, stats summary, connect and disconnect) in a
 * modal drawer. An inactive subscription is offered the purchase screen; after logout the app starts
 * over at its first screen.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun HomeScreen(
    modifier: Any?,
    viewModel: HomeViewModel?,
    onSettingsClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onSecurityClick: () -> Unit,
    onNetworkScanClick: () -> Unit,
    onStatsClick: () -> Unit,
    onParentalControlClick: () -> Unit,
    onMessagesClick: () -> Unit,
    onReferralClick: () -> Unit,
) {
    // A view model passed in by the caller wins. Otherwise Koin supplies one scoped to the
    // composition's owner.
    val vm = viewModel ?: koinViewModel<HomeViewModel>()
    val servers = koinViewModel<ServersViewModel>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val drawer = rememberDrawerState(DrawerValue.Closed)
    val dialog = vm.dialogState.collectAsState().value
    val stats = vm.statsState.collectAsState().value
    val loggedOut = vm.loggedOutState.collectAsState().value
    // Keyed on vm, so the unread count is refreshed once per view model instance rather than on
    // every recomposition.
    LaunchedEffect(vm) { vm.refreshUnreadCount() }
    LaunchedEffect(loggedOut) {
        // The cast requires LocalContext to be an Activity. recreate rebuilds the activity, so the
        // app's navigation starts again from its first screen.
        if (loggedOut != null) (context as Activity).recreate()
    }
    // Keyed on dialog, so each new dialog value resets visibility. A dismissal holds until the
    // view model publishes a different dialog state.
    val inactiveShown = remember(dialog) { mutableStateOf(dialog == HomeDialogState.Inactive) }
    if (inactiveShown.value) {
        // The upgrade button only calls onPurchaseClick and does not close the alert. The alert
        // stays in state until it is dismissed or dialog changes.
        AlertDialog(
            onDismissRequest = { inactiveShown.value = false },
            title = { Text(text = "💎 Ingen aktivt abonnement") },
            text = { Text(text = "Du trenger et aktivt abonnement for å bruke VPN.") },
            confirmButton = { TextButton(onClick = onPurchaseClick, content = DrawerActionContent.upgradeButtonContent as @Composable RowScope.() -> Unit) },
            dismissButton = {
                TextButton(onClick = { inactiveShown.value = false }, content = DrawerActionContent.laterButtonContent as @Composable RowScope.() -> Unit)
            }
        )
    }
    // This uses the same keying as the alert. A Failed dialog yields a fixed warning message, and
    // any other value clears it.
    val message = remember(dialog) {
        mutableStateOf(if (dialog is HomeDialogState.Failed) {
            StatusMessage("Kunne ikke laste inn data", "⚠️", 0xFFF9DEDC, 0xFF410E0B, "Sjekk nettverket og prøv igjen")
        } else null)
    }
    // The result of the VPN consent activity goes to HomeCallbacks, which hands it to the view
    // model.
    val consent = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        app.dashboard.HomeCallbacks(vm, 0)(it)
    }
    // connection is read inside the onConnect and onDisconnect lambdas at click time. A stale
    // state captured during composition therefore cannot decide the click.
    val connection = mirror(vm.connectionState)
    ModalNavigationDrawer(
        drawerState = drawer,
        drawerContent = {
            Column {
                // onLogin and onLogout are passed as no-ops. The drawer receives the scope and
                // drawer state so it can close itself.
                DrawerContent(scope, drawer, onLogin = {}, onLogout = {}, onSettings = onSettingsClick, owner = vm,
                    context = context, userInfoState = mirror(vm.userInfo), drawerSettings = mirror(vm.drawerSettings))
            }
        }
    ) {
        Column {
            // openDrawer suspends for its animation, so it runs in the remembered scope, which
            // lives as long as this screen.
            IconButton(onClick = { scope.launch { drawer.openDrawer() } }) { Icon(Icons.Default.Menu, "Meny") }
            // A connect tap while already connected, or a disconnect tap while not connected, does
            // nothing. This stops one button from flipping the connection the wrong way.
            DashboardContent(
                paddingValues = PaddingValues(),
                viewModel = vm,
                serversViewModel = servers,
                consentLauncher = consent,
                onConnect = { if (connection.value !is ConnectedState) vm.onToggle(consent) },
                onDisconnect = { if (connection.value is ConnectedState) vm.onToggle(consent) },
                updateState = mirror(vm.directApkUpdateChecker.updateState),
                serverList = mirror(servers.servers),
                connectionState = connection,
                connectionInfo = mirror(vm.connectionInfo),
                messageState = message,
                subscriptionState = mirror(vm.subscriptionStore.state),
                onUpgrade = onPurchaseClick
            )
            // The protection summary appears only after statsState has produced a non-null value.
            if (stats != null) {
                Card(modifier = Modifier.fillMaxWidth()) {
                    ContentOf(ProtectionSummaryCard(stats.blockedTotal, stats.effectiveTrackersBlocked, stats.malware,
                        stats.phishing, stats.effectiveAdsBlocked), this)
                }
            }
            ContentOf(DrawerSectionContent({}, onStatsClick, 1), this)
            // mirror is called inside the Column, so the unread-count state is remembered at this
            // call site and recollected only when the flow instance changes.
            DrawerItem(mirror(vm.unreadCount).value, onMessagesClick, Modifier.fillMaxWidth())
            OutlinedButton(onClick = onNetworkScanClick, modifier = Modifier.fillMaxWidth(), content = networkSecurityButton)
            OutlinedButton(onClick = onParentalControlClick, modifier = Modifier.fillMaxWidth(), content = parentalControlButton)
            OutlinedButton(onClick = onReferralClick, modifier = Modifier.fillMaxWidth()) { TITLE() }
        }
    }
}

/** A state the dashboard's parameters take, following [flow]. */
@Composable
private fun <T> mirror(flow: StateFlow<T>): MutableState<T> {
    // Seeding with flow.value gives the first frame real data. A different flow instance creates a
    // fresh state.
    val state = remember(flow) { mutableStateOf(flow.value) }
    // Collection runs while this call stays in composition. It is cancelled when the call leaves
    // composition or the flow changes. Each emission overwrites any value the caller wrote to the
    // returned state.
    LaunchedEffect(flow) { flow.collect { state.value = it } }
    return state
}
