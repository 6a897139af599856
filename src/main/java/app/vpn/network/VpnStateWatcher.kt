package app.vpn.network

import app.vpn2.VpnManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VpnStateWatcher(
    private val vpnManager: VpnManager,
    private val disconnectHandler: VpnDisconnectHandler
) {
    fun start(scope: CoroutineScope) {
        scope.launch {
            // Each state is handled in order, so a handle call still reading settings
            // completes and its transition notification is delivered.
            vpnManager.events.collect { managerState ->
                disconnectHandler.handle(managerState)
            }
        }
    }
}
