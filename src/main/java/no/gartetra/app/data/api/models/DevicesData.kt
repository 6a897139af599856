/*
 * Holds the device list and a device limit that defaults to 5 when the JSON omits it.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesData(
    @Json(name = "devices") val devices: List<Device>,
    @Json(name = "max_devices") val maxDevices: Int = 5
)
