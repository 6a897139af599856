/*
 * Toggles the VPN for the status widget by reading the current state once and flipping it.
 */
package app.widget.update

import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import kotlinx.coroutines.flow.first
import no.gartetra.app.widget.VPNStatusWidgetProvider

class VPNStatusAction(private val provider: VPNStatusWidgetProvider) {
    suspend fun execute() {
        val status = provider.vpnManager.value.events.first()
        provider.vpnManager.value.let {
            // Connecting and error states match neither branch, so a tap then changes nothing.
            if (status == ConnectedState) {
                it.disconnect()
            } else if (status == DisconnectedState) {
                it.connect()
            }
        }
    }
}
