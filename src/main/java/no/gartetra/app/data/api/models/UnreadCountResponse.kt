package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from GET messages/unread-count.
 */
@JsonClass(generateAdapter = true)
data class UnreadCountResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: UnreadCountData? = null,
    @Json(name = "message") val message: String? = null
)
