/*
 * Holds a device status reply: a required success flag, plus an optional device, error and message
 * that are null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceStatusResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: ExternalDevice? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
