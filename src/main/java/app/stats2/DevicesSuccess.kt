/*
 * Outcome of a device list fetch: not logged in, devices plus maximum count, or an error message.
 */
package app.stats2

import no.gartetra.app.data.api.models.Device

sealed class DevicesResult {
    object NotLoggedIn : DevicesResult()
    data class Success(val devices: List<Device>, val maxDevices: Int) : DevicesResult()
    data class Error(val message: String) : DevicesResult()
}
