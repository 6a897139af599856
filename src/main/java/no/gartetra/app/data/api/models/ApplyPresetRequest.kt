/*
 * JSON request body pairing a required numeric device_id with a preset string.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyPresetRequest(
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "preset") val preset: String
)
