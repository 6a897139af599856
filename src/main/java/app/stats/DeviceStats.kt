/*
 * Holds the active and maximum device counts together with the device list.
 */
package app.stats

import no.gartetra.app.data.api.models.Device

data class DeviceStats(
    val activeDevices: Int,
    val maxDevices: Int,
    val deviceList: List<Device>
)
