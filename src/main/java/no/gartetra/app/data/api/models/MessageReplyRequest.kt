/*
 * Carries a parent id and message text, and both must be present in the JSON.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageReplyRequest(
    @Json(name = "parent_id") val parentId: Long,
    @Json(name = "message") val message: String
)
