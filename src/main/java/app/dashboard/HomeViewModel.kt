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
import app.stats2.MessageRepository
import app.stats2.VpnRepository
import app.update.ProfileSource
import app.update.UpdateAvailable
import app.vpn.account.SettingsRepository
import app.drawer.DrawerConnectionState
import app.drawer.DrawerUserInfo
import app.vpn2.ConnectedState
import app.vpn2.ConnectionStats
import app.vpn2.ManagerState
import app.vpn2.VpnManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import no.gartetra.app.data.api.models.SubscriptionStatusData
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
    private val messageRepository: MessageRepository by inject()
    /** The messages entry's badge: the server's unread count as last fetched. */
    val unreadCount: StateFlow<Int> get() = messageRepository.unreadCount
    internal val connectionState: StateFlow<ManagerState> = vpnManager.events
    internal val _dialogState = MutableStateFlow<HomeDialogState>(HomeDialogState.Loading)
    val dialogState: StateFlow<HomeDialogState> = _dialogState
    internal val _statsState = MutableStateFlow<StatsData?>(null)
    val statsState: StateFlow<StatsData?> = _statsState
    internal val loggedOutState = MutableStateFlow<LoggedOut?>(null)
    internal val connectionInfo = MutableStateFlow(ConnectionStats())
    internal val subscriptionStore = SubscriptionStore(settingsRepository)
    val theme = themeState()

    /** The drawer header: who is signed in and the subscription, as stored at sign-in. */
    val userInfo: StateFlow<DrawerUserInfo> = combine(
        settingsRepository.userName, settingsRepository.userEmail, settingsRepository.userPhone,
        settingsRepository.subscriptionStatus, settingsRepository.daysRemaining
    ) { name, email, phone, status, days ->
        DrawerUserInfo(name ?: "Bruker", email, phone, status ?: "unknown", days ?: 0, 0L, 0L)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DrawerUserInfo("Bruker", null, null, "unknown", 0, 0L, 0L))

    /** The drawer's switches as stored, and whether the tunnel is up. */
    val drawerSettings: StateFlow<DrawerConnectionState> = combine(
        connectionState, settingsRepository.autoConnect, settingsRepository.killSwitch,
        settingsRepository.showNotification, theme
    ) { vpn, autoConnect, killSwitch, notifications, theme ->
        DrawerConnectionState(vpn is ConnectedState, autoConnect == true, killSwitch == true, notifications == true, theme.isDarkTheme)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DrawerConnectionState())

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

    /** "Senere" on the update banner: this update is not offered again. */
    fun onLater() {
        (directApkUpdateChecker.updateState.value as? UpdateAvailable)?.let(directApkUpdateChecker::dismiss)
    }

    fun setNotificationsEnabled(enabled: Boolean) = HomeCallbacks(this, 1)(enabled)
    fun setAutoConnect(enabled: Boolean) = HomeCallbacks(this, 2)(enabled)
    fun setDarkMode(enabled: Boolean) = HomeCallbacks(this, 3)(enabled)
    fun setKillSwitch(enabled: Boolean) = HomeCallbacks(this, 4)(enabled)

    /** Fetched each time home shows, so a message read meanwhile lowers the badge. */
    suspend fun refreshUnreadCount() = messageRepository.fetchUnreadCount()

    fun onLogout() {
        viewModelScope.launch { logOut() }
    }
}

/** The last subscription status the home screen loaded; it is also stored in the settings. */
class SubscriptionStore(private val settings: SettingsRepository) {
    val state = MutableStateFlow<SubscriptionStatusData?>(null)

    suspend fun save(data: SubscriptionStatusData) {
        state.value = data
        settings.updateSubscription(data.status, data.expiresAt ?: "", data.daysRemaining)
    }
}
