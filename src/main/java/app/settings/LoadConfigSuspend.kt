/*
 * Reads the saved VPN configuration from the repository and copies each field into the Compose
 * state holders the caller passes in, so that bound fields show the stored values. It must be
 * called from a coroutine.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.stats2.VpnRepository
import no.gartetra.app.data.api.models.VpnConfig

suspend fun loadConfigSuspend(
    repository: VpnRepository,
    privateKeyState: MutableState<String>,
    publicKeyState: MutableState<String>,
    endpointState: MutableState<String>,
    addressState: MutableState<String>,
    dnsState: MutableState<String>,
    allowedIpsState: MutableState<String>,
    persistentKeepaliveState: MutableState<String>,
    mtuState: MutableState<String>
) {
    // This suspends until the repository answers; a null result leaves all eight states exactly as
    // they were rather than clearing them.
    val config: VpnConfig? = repository.loadConfig()
    if (config != null) {
        privateKeyState.value = config.privateKey
        publicKeyState.value = config.publicKey
        endpointState.value = config.endpoint
        addressState.value = config.address
        dnsState.value = config.dns
        allowedIpsState.value = config.allowedIps
        // These two fields go through toString so they fit the String states.
        persistentKeepaliveState.value = config.persistentKeepalive.toString()
        mtuState.value = config.mtu.toString()
    }
}
