/*
 * Holds one device's identity, type and token, plus configuration and QR code text that default to
 * empty when the JSON lacks those keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDetails(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "device_type") val deviceType: String,
    @Json(name = "device_token") val deviceToken: String,
    @Json(name = "wg_config") val wgConfig: String = "",
    @Json(name = "qr_code") val qrCode: String = "",
)
