/*
 * Moshi envelope holding an optional list of Message objects and a success flag.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: List<Message>? = null,
    @Json(name = "message") val message: String? = null
)
