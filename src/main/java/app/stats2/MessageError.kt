/*
 * Outcome of fetching this device's VPN config: NotLoggedIn, Success carrying the config and its
 * device, or Error with a message.
 */
package app.stats2

import no.gartetra.app.data.api.models.Device
import no.gartetra.app.data.api.models.VpnConfig

/**
 * Sealed-klasse for enhetskonfig-flyten.
 */
sealed class DeviceConfigResult {
    object NotLoggedIn : DeviceConfigResult()
    data class Success(val config: VpnConfig, val device: Device) : DeviceConfigResult()
    data class Error(val message: String) : DeviceConfigResult()
}
