package app.widget.update

import app.scan.firstValue
import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.StatsData2
import no.gartetra.app.widget.FlipCoverToggleWidgetProvider

class FlipCoverToggleAction(private val provider: FlipCoverToggleWidgetProvider) {
    suspend fun execute() {
        val status = (provider.lazyDelegate.value as StatsData2).pendingEvents.firstValue()
        // Samme toggle-logikk
        val manager = (provider.lazyDelegate.value as StatsData2)
        // Only connected or disconnected trigger an action; a tap while connecting or after an
        // error is ignored.
        if (status == ConnectedState) manager.runInIo() else if (status == DisconnectedState) manager.connect()
    }
}
