/*
 * Toggles the VPN for the glance widget by reading the current state once and flipping it.
 */
package app.widget.update

import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import kotlinx.coroutines.flow.first
import no.gartetra.app.widget.FlipCoverGlanceWidgetProvider

class FlipCoverGlanceAction(private val provider: FlipCoverGlanceWidgetProvider) {
    suspend fun execute() {
        val status = provider.vpnManager.value.events.first()
        // Samme toggle-logikk som FlipCoverToggle
        val manager = provider.vpnManager.value
        // Connecting and error states fall through both checks, so a tap then does nothing.
        if (status == ConnectedState) manager.disconnect()
        else if (status == DisconnectedState) manager.connect()
    }
}
