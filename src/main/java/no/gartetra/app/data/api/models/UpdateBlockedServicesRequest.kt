package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Replaces the blocked services of a device; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class UpdateBlockedServicesRequest(
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "services") val services: List<String>
)
