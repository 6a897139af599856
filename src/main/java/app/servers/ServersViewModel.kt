package app.servers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.stats2.AuthRepository
import app.stats2.VpnRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.models.VpnConfig

/** A VPN server the user can pick: the endpoint of a WireGuard config. */
data class VpnServer(val name: String, val endpoint: String) {
    constructor(config: VpnConfig) : this(config.endpoint.substringBefore(':'), config.endpoint)
}

/** The server list on the home screen: the servers of the stored config, and the one picked. */
class ServersViewModel(
    authRepository: AuthRepository,
    private val vpnRepository: VpnRepository,
) : ViewModel() {
    private val _servers = MutableStateFlow<List<VpnServer>>(emptyList())
    val servers: StateFlow<List<VpnServer>> = _servers
    val selected = MutableStateFlow<VpnServer?>(null)

    init {
        viewModelScope.launch {
            val config = vpnRepository.loadConfig() ?: return@launch
            _servers.value = listOf(VpnServer(config))
        }
    }

    fun select(server: VpnServer) {
        selected.value = server
    }
}
