package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from the per-device blocking endpoints.
 */
@JsonClass(generateAdapter = true)
data class DeviceBlockingResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: DeviceBlockingData? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
