/*
 * Moshi model of a device QR reply: a required success flag and four optional strings (QR code,
 * device name, error, message), all null by default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtDeviceQrResponse(
    @Json(name = "success")     val success: Boolean,
    @Json(name = "qr_code")     val qrCode: String? = null,
    @Json(name = "device_name") val deviceName: String? = null,
    @Json(name = "error")       val error: String? = null,
    @Json(name = "message")     val message: String? = null,
)
