/*
 * Four priority levels, read and written in JSON as their lowercase names.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json

enum class MessagePriority {
    @Json(name = "low") LOW,
    @Json(name = "normal") NORMAL,
    @Json(name = "high") HIGH,
    @Json(name = "urgent") URGENT
}
