package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request for listing devices by email.
 */
@JsonClass(generateAdapter = true)
data class ListDevicesRequest(
    @Json(name = "email") val email: String
)
