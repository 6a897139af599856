/*
 * Builds the settings page from SettingsViewModel's settings, API-test and logout flows, plus two
 * local flags for the debug panel. Most controls are action objects picked by an integer argument:
 * ToggleLauncher for the three VPN toggles, ApiTestAction for the test, and MenuActionHandler for
 * links and log actions. Each is built with the view model or context it acts on. Logout runs
 * ClearMessageTask in a composition-scoped coroutine and is disabled while the logout state is
 * ClearRunning.
 */
package app.ui.settings

import actions.ContextResultAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.node.ContentOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cards.SurfaceCardContent
import app.debuglog.DebugLog
import app.settings.ApiTestAction
import app.settings.MenuActionHandler
import app.settings.BooleanSetter
import app.settings.ClearMessageTask
import app.settings.ClearRunning
import app.settings.ComposeSectionContent
import app.settings.ConfigScreenButtons
import app.settings.ReportComplete
import app.settings.ReportError
import app.settings.ReportLoading
import app.settings.SettingsComposables
import app.settings.SettingsState
import app.settings.ToggleLauncher
import app.settings.SettingsViewModel
import components.SettingRows
import kotlinx.coroutines.launch

/**
 * Settings: user card, VPN toggles, manual config, API test, menu links and debug log, logout.
 * The settings content has no control for the advanced, security or language callbacks.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SettingsScreen(
    modifier: Any?,
    onManualConfigClick: () -> Unit,
    onAdvancedSettingsClick: () -> Unit,
    onSecurityClick: () -> Unit,
    onBackClick: () -> Unit,
    onLanguageChange: () -> Unit,
) {
    val viewModel: SettingsViewModel = viewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val settingsHolder = viewModel.settingsState.collectAsState()
    // Only the current values are kept for the test and logout states, while the settings holder
    // itself is passed to ComposeSectionContent below.
    val testState = viewModel.apiTestState.collectAsState().value
    val logoutState = viewModel.logoutState.collectAsState().value
    // The cast requires the flow to carry a SettingsState; any other value throws
    // ClassCastException during composition.
    val settings = settingsHolder.value as SettingsState
    val debugVisible = remember { mutableStateOf(false) }
    val debugCopied = remember { mutableStateOf(false) }
    Column {
        Row {
            IconButton(onClick = onBackClick) { ContentOf(SettingsComposables.settingsBackLambda) }
            ContentOf(SettingsComposables.settingsTitleLambda)
        }
        Card {
            ComposeSectionContent(settingsHolder, 1)()
            Text("Abonnement: ${settings.subscriptionStatus}")
            Text("Utløper: ${settings.subscriptionExpiresAt}")
            // Index 8 is also the one the links list uses for "Bestill", so both buttons go
            // through the same MenuActionHandler index.
            Button(onClick = MenuActionHandler(context, 8)) { ConfigScreenButtons.ManageSubscription(this) }
        }
        Card { ConfigScreenButtons.ReferralCard(this) }
        Card {
            // The three toggles differ only in ToggleLauncher's index 0, 1 or 2; the cast adapts
            // each one to a (Boolean) -> Unit callback.
            SettingRows.toggleRow("Auto-koble til", "Koble til VPN automatisk ved oppstart", settings.autoConnect, ToggleLauncher(viewModel, 0) as (Boolean) -> Unit)
            SettingRows.toggleRow("Kill switch", "Blokker internett hvis VPN frakobles", settings.killSwitch, ToggleLauncher(viewModel, 1) as (Boolean) -> Unit)
            SettingRows.toggleRow("Vis notifikasjon", "Vis VPN-status i statuslinjen", settings.showNotification, ToggleLauncher(viewModel, 2) as (Boolean) -> Unit)
            SettingRows.clickRow("Manuell konfigurasjon", "Rediger WireGuard-innstillinger", onManualConfigClick)
        }
        Card {
            Text("\ud83d\udd0c External API Test")
            // Only ReportLoading, ReportComplete and ReportError are matched; any other value
            // falls through to the run button.
            when (testState) {
                // Matched by equality, so ReportLoading is a single value, unlike the two
                // data-carrying results matched with is.
                ReportLoading -> { CircularProgressIndicator(); Text("Tester alle endepunkter...") }
                is ReportComplete -> {
                    Text("\u2705 ${testState.successCount} OK")
                    Text("\u274c ${testState.failCount} Feilet")
                    // The copy action receives the whole completed report along with the context.
                    Button(onClick = ContextResultAction(context, 3, testState)) { ConfigScreenButtons.CopyJsonReport(this) }
                    // The first run uses index 1, a rerun after a result uses 2, and a rerun after
                    // an error uses 3.
                    OutlinedButton(onClick = ApiTestAction(viewModel, 2)) { ConfigScreenButtons.RetryTest(this) }
                }
                is ReportError -> {
                    Text("\u274c ${testState.message}")
                    OutlinedButton(onClick = ApiTestAction(viewModel, 3)) { ConfigScreenButtons.RetryAgain(this) }
                }
                else -> Button(onClick = ApiTestAction(viewModel, 1)) { ConfigScreenButtons.RunApiTest(this) }
            }
        }
        Card { SurfaceCardContent(context) }
        Card { MenuCard(context) }
        Card {
            // Panel visibility lives only in this composition, so it starts hidden each time the
            // screen is entered.
            OutlinedButton(onClick = BooleanSetter(debugVisible, 2) as () -> Unit) {
                ComposeSectionContent(debugVisible, 3)()
            }
            if (debugVisible.value) {
                // The counts are read from DebugLog when this text composes; they change only on
                // recomposition.
                Text("Hendelser: ${DebugLog.events.size}, feil: ${DebugLog.countErrors()}, advarsler: ${DebugLog.countWarnings()}")
                // The copy result is stored so the button label, built from the same state, can
                // change after a copy.
                OutlinedButton(onClick = { debugCopied.value = DebugLog.copyToClipboard(context) }) {
                    ComposeSectionContent(debugCopied, 4)()
                }
            }
        }
        // Disabled while the logout state is ClearRunning, so a second tap cannot start another
        // logout; the task runs in the screen's scope and is cancelled if the screen leaves
        // composition.
        Button(onClick = { scope.launch { ClearMessageTask(viewModel).invoke(this) } }, enabled = logoutState != ClearRunning) {
            ConfigScreenButtons.Logout(this)
        }
    }
}

/** Links, share, and the debug-log copy and clear actions. */
@Composable
private fun MenuCard(context: Context) {
    Column {
        // Each link passes its own index to MenuActionHandler; indices 3, 4 and 7 belong to the
        // log buttons below and do not appear in the list.
        for ((index, title) in links) OutlinedButton(onClick = MenuActionHandler(context, index)) { Text(title) }
        OutlinedButton(onClick = MenuActionHandler(context, 7)) { ConfigScreenButtons.CopyFullLog(this) }
        OutlinedButton(onClick = MenuActionHandler(context, 3)) { ConfigScreenButtons.CopyErrors(this) }
        OutlinedButton(onClick = MenuActionHandler(context, 4)) { ConfigScreenButtons.ClearLog(this) }
    }
}

/**
 * Index-to-title pairs in display order; the indices are not consecutive and are not positions in
 * this list.
 */
private val links = listOf(
    0 to "Personvern", 1 to "Vilkår", 2 to "Kontakt oss", 8 to "Bestill", 6 to "Registrer ny",
    5 to "Last ned appen", 9 to "Del appen",
)
