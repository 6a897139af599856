/*
 * Shows the disconnected notification when the VPN state moves from connected to disconnected, if
 * that notification type is enabled. Any connected state cancels notification id 100. The first
 * state received only sets the baseline, so starting while disconnected shows nothing.
 */
package app.vpn.network

import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.ManagerState
import app.vpn2.VpnStatusStore
import app.vpn.account.SettingsRepository
import kotlinx.coroutines.flow.first

internal class VpnDisconnectHandler(
    private val settings: SettingsRepository,
    private val notificationHelper: VpnStatusStore
) {
    private var lastState: ManagerState? = null

    suspend fun handle(managerState: ManagerState) {
        val previousState = lastState
        lastState = managerState
        if (previousState == null) return

        if (previousState is ConnectedState && managerState is DisconnectedState) {
            if (settings.getNotificationFlow("vpn_disconnected").first()) {
                notificationHelper.showVpnDisconnected()
            }
        } else if (managerState is ConnectedState) {
            // Avbryt disconnected-varselet
            notificationHelper.notificationManager.cancel(100)
        }
    }
}
