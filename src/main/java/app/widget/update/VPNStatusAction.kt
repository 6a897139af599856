package app.widget.update

import app.scan.firstValue
import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.StatsData2
import no.gartetra.app.widget.VPNStatusWidgetProvider

class VPNStatusAction(private val provider: VPNStatusWidgetProvider) {
    suspend fun execute() {
        val status = (provider.lazyDelegate.value as StatsData2).pendingEvents.firstValue()
        (provider.lazyDelegate.value as StatsData2).let {
            // Only connected or disconnected trigger an action; a tap while connecting or after an
            // error is ignored.
            if (status == ConnectedState) {
                it.runInIo()
            } else if (status == DisconnectedState) {
                it.connect()
            }
        }
    }
}
