/*
 * Keeps a Quick Settings tile in step with the VPN. While the tile is visible, a coroutine maps
 * each isConnected value to an active or inactive state, and a one-off refresh asks for the
 * current status. Clicks toggle the VPN, and on a locked device the toggle waits until unlock.
 */
package no.gartetra.app.tile

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.vpn2.VpnManager

class VPNTileService : TileService() {
    private val vpnManager: VpnManager by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var listeningJob: Job? = null

    override fun onStartListening() {
        super.onStartListening()

        // Cancelling the old collector first means a repeated start without a stop still leaves
        // only one collector running.
        listeningJob?.cancel()
        listeningJob = scope.launch {
            vpnManager.isConnected.collect { connected ->
                qsTile?.state = if (connected) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                qsTile?.updateTile()
            }
        }
        scope.launch {
            vpnManager.refreshStatus()
        }
    }

    override fun onStopListening() {
        listeningJob?.cancel()
        listeningJob = null
        super.onStopListening()
    }

    override fun onClick() {
        super.onClick()

        if (isLocked) {
            // Kjør klikket på nytt når enheten er låst opp
            unlockAndRun { onClick() }
            return
        }

        scope.launch {
            vpnManager.toggle()
        }
    }
}
