package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data of GET devices/config; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class DeviceConfigData(
    @Json(name = "device") val device: Device,
    @Json(name = "wireguard_config") val wireguardConfig: VpnConfig
)
