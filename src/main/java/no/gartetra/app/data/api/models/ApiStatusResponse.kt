package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of the external API's status check; callers only look at the HTTP status.
 */
@JsonClass(generateAdapter = true)
data class ApiStatusResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "message") val message: String? = null
)
