/*
 * Moshi envelope holding one optional Message and a success flag.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing success key fails parsing; the other keys default to null.
 */
@JsonClass(generateAdapter = true)
data class MessageReplyResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: Message? = null,
    @Json(name = "message") val message: String? = null
)
