package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from the parental services endpoint.
 */
@JsonClass(generateAdapter = true)
data class ParentalServicesResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: ParentalServicesData? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
