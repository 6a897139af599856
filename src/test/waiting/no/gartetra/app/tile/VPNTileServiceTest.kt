package no.gartetra.app.tile

import android.os.Looper
import android.service.quicksettings.Tile
import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.ManagerState
import app.vpn2.TestVpn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VPNTileServiceTest {
    private val vpn = TestVpn(RuntimeEnvironment.getApplication())
    private val tile = Robolectric.setupService(VPNTileService::class.java)

    private fun await(state: ManagerState, tileState: Int) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vpn.manager.events.value == state && tile.qsTile.state == tileState) return
            Thread.sleep(10)
        }
        assertEquals(state to tileState, vpn.manager.events.value to tile.qsTile.state)
    }

    @Test
    fun clickTogglesAndTileFollows() {
        runBlocking { vpn.repository.saveManualConfig(vpn.config) }
        tile.onStartListening()

        tile.onClick()
        await(ConnectedState, Tile.STATE_ACTIVE)
        tile.onClick()
        await(DisconnectedState, Tile.STATE_INACTIVE)
    }
}
