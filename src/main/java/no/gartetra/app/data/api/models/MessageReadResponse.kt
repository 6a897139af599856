/*
 * A required success flag plus an optional message string, which defaults to null when the JSON
 * omits it.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageReadResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: String? = null
)
