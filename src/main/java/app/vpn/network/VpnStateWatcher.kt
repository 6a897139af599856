package app.vpn.network

import app.vpn2.VpnManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class VpnStateWatcher(
    private val vpnManager: VpnManager,
    private val disconnectHandler: VpnDisconnectHandler
) {
    fun start(scope: CoroutineScope) {
        scope.launch {
            // A newer state cancels a handle call still reading settings; its transition
            // notification is then lost.
            vpnManager.events.collectLatest { managerState ->
                disconnectHandler.handle(managerState)
            }
        }
    }
}
