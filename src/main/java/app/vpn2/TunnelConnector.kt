package app.vpn2

import kotlinx.coroutines.CoroutineScope
import no.gartetra.app.data.api.models.VpnConfig

/**
 * Brings the tunnel up with an already loaded config, as VpnManager.connect does after loading it.
 */
class TunnelConnector(
    private val manager: VpnManager,
    private val config: VpnConfig
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = manager.startTunnel(config)
}
