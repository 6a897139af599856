package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from the update device settings endpoint, carrying the settings now stored.
 */
@JsonClass(generateAdapter = true)
data class UpdateDeviceSettingsResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: DeviceSettingsData? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
