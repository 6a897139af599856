/*
 * Holds a logout reply: a required success flag and an optional message that defaults to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: String? = null
)
