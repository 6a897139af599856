package app.vpn2

import android.content.Intent
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.gartetra.app.vpn.VPNNotificationService

/**
 * The tunnel VpnManager hands to the backend. Each state change the backend reports is published
 * through WidgetUpdater on the manager's scope.
 */
class TunnelHandle(private val owner: VpnManager) : Tunnel {
    @Suppress("UNCHECKED_CAST")
    override fun onStateChange(newState: Tunnel.State) {
        owner.scope.launch(block = WidgetUpdater(owner, newState, null) as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * Keeps the status notification (VPNNotificationService) up from the tunnel's start until the
 * state becomes Disconnected or an error.
 */
suspend fun monitorTunnel(manager: VpnManager) {
    val context = manager.context
    val service = Intent(context, VPNNotificationService::class.java)
    context.startService(Intent(service).setAction("START_VPN_SERVICE"))
    manager.events.first { it is DisconnectedState || it is ErrorEvent }
    context.stopService(service)
}
