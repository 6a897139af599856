package app.widget.update

import app.scan.firstValue
import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.StatsData2
import no.gartetra.app.widget.FlipCoverGlanceWidgetProvider

class FlipCoverGlanceAction(private val provider: FlipCoverGlanceWidgetProvider) {
    suspend fun execute() {
        val status = (provider.lazyDelegate.value as StatsData2).pendingEvents.firstValue()
        // Samme toggle-logikk som FlipCoverToggle
        val manager = (provider.lazyDelegate.value as StatsData2)
        // The status is read once; only connected or disconnected trigger an action, so a tap
        // while connecting or after an error does nothing.
        if (status == ConnectedState) manager.runInIo()
        else if (status == DisconnectedState) manager.connect()
    }
}
