package app.dashboard

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.netscan.WifiSecurityScanner
import app.stats2.DeviceRepository
import app.stats2.ExternalStatsRepository
import app.stats2.VpnRepository
import app.update.ProfileSource
import app.update.UpdateAvailable
import app.vpn.account.SettingsRepository
import app.vpn2.ManagerState
import app.vpn2.VpnManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * View model of the home screen and its drawer: start-up load, stats, connection timer, theme
 * and the drawer's settings. Its jobs start with it and end with its scope.
 */
class HomeViewModel(
    internal val vpnRepository: VpnRepository,
    internal val deviceConfigSource: DeviceRepository,
    internal val vpnManager: VpnManager,
    internal val settingsRepository: SettingsRepository,
    private val wifiSecurityScanner: WifiSecurityScanner,
    internal val externalStatsRepository: ExternalStatsRepository,
) : ViewModel(), KoinComponent {
    internal val directApkUpdateChecker: ProfileSource by inject()
    internal val connectionState: StateFlow<ManagerState> = vpnManager.events
    internal val _dialogState = MutableStateFlow<HomeDialogState>(HomeDialogState.Loading)
    val dialogState: StateFlow<HomeDialogState> = _dialogState
    internal val _statsState = MutableStateFlow<StatsData?>(null)
    val statsState: StateFlow<StatsData?> = _statsState
    internal val refreshState = MutableStateFlow<LoggedOut?>(null)
    internal val connectionInfo = MutableStateFlow(ConnectionInfo())
    val theme = themeState()

    init {
        viewModelScope.launch { LoadDataJob() }
        viewModelScope.launch { ConfigCollectJob() }
        viewModelScope.launch { StatsPollingJob() }
        viewModelScope.launch { ConnectionTimerJob() }
    }

    /** Connect or disconnect; asks for the VPN consent first when the system wants it. */
    fun onToggle(consentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        val consent = VpnService.prepare(wifiSecurityScanner.context)
        if (consent != null) consentLauncher.launch(consent) else HomeCallbacks(this, 0)(ActivityResult(Activity.RESULT_OK, null))
    }

    /** "Oppdater nå" on the update banner: opens the offered APK. */
    fun onUpdate() {
        val update = directApkUpdateChecker.updateState.value as? UpdateAvailable ?: return
        wifiSecurityScanner.context.startActivity(
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse(update.downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun setNotificationsEnabled(enabled: Boolean) = HomeCallbacks(this, 1)(enabled)
    fun setAutoConnect(enabled: Boolean) = HomeCallbacks(this, 2)(enabled)
    fun setDarkMode(enabled: Boolean) = HomeCallbacks(this, 3)(enabled)
    fun setKillSwitch(enabled: Boolean) = HomeCallbacks(this, 4)(enabled)

    fun onLogout() {
        viewModelScope.launch { homeRefresh() }
    }
}

/** Time connected, for the connection card. */
data class ConnectionInfo(val connectedSinceSeconds: Long = 0L)
