package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Number of unread messages.
 */
@JsonClass(generateAdapter = true)
data class UnreadCountData(
    @Json(name = "count") val count: Int = 0
)
