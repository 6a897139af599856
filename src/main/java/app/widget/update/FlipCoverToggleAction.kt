/*
 * Toggles the VPN for the flip-cover toggle widget by reading the current state once and flipping
 * it.
 */
package app.widget.update

import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import kotlinx.coroutines.flow.first
import no.gartetra.app.widget.FlipCoverToggleWidgetProvider

class FlipCoverToggleAction(private val provider: FlipCoverToggleWidgetProvider) {
    suspend fun execute() {
        val status = provider.vpnManager.value.events.first()
        // Samme toggle-logikk
        val manager = provider.vpnManager.value
        // Only the connected and disconnected states trigger a call, and connecting or error
        // leaves the VPN untouched.
        if (status == ConnectedState) manager.disconnect() else if (status == DisconnectedState) manager.connect()
    }
}
