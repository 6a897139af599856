/*
 * Holds one message as exchanged in JSON. The Json annotations map property names. Priority,
 * isRead, sender and category take their defaults when the JSON omits them.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "id") val id: Long,
    @Json(name = "subject") val subject: String,
    @Json(name = "message") val message: String,
    @Json(name = "priority") val priority: MessagePriority = MessagePriority.NORMAL,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "is_read") val isRead: Boolean = false,
    @Json(name = "sender") val sender: String? = null,
    @Json(name = "category") val category: String? = null
)
