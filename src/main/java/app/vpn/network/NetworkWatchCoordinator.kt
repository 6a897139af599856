/*
 * Wires up the VPN and network watchers and runs them on one long-lived scope. start() first
 * creates the unknown-network notification channel, so the notifier has a channel to post to. It
 * then starts VpnStateWatcher with a VpnDisconnectHandler, and NetworkWatchStarter with a fresh
 * NetworkMonitor and UnknownNetworkNotifier.
 */
package app.vpn.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.vpn.account.SettingsRepository
import app.vpn2.VpnManager
import app.vpn2.VpnStatusStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the two watchers on its own scope: the disconnect notice on VPN state changes, and the
 * unknown-network prompt on network changes.
 */
class NetworkWatchCoordinator(
    private val context: Context,
    private val settings: SettingsRepository,
    private val vpnManager: VpnManager,
    private val statusStore: VpnStatusStore
) {
    /**
     * SupervisorJob keeps a failure in one watcher from cancelling the other. Dispatchers.Default
     * keeps both watchers off the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun start() {
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel("unknown_network", "Ukjente nettverk", NotificationManager.IMPORTANCE_DEFAULT)
        )
        VpnStateWatcher(vpnManager, VpnDisconnectHandler(settings, statusStore)).start(scope)
        NetworkWatchStarter(
            NetworkMonitor(context),
            UnknownNetworkNotifier(context, settings, vpnManager, AtomicInteger(), NotificationManagerCompat.from(context))
        ).start(scope)
    }
}
