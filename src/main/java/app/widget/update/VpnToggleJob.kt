/*
 * Flips the VPN once, judged by the first event it emits.
 */
package app.widget.update

import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import kotlinx.coroutines.flow.first
import no.gartetra.app.widget.VPNWidgetProvider

class VpnToggleJob(
    private val provider: VPNWidgetProvider
) {

    suspend fun toggle() {

        val vpn = provider.vpnDelegate.value

        // Suspends until an event arrives; any state other than connected or disconnected changes
        // nothing.
        when (vpn.events.first()) {

            ConnectedState -> vpn.disconnect()

            DisconnectedState -> vpn.connect()

            else -> {}
        }
    }
}
