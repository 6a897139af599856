/*
 * Describes one connection record from JSON: a required connected_at string, with disconnect time,
 * duration in seconds and endpoint optional and defaulting to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionEntry(
    @Json(name = "connected_at") val connectedAt: String,
    @Json(name = "disconnected_at") val disconnectedAt: String? = null,
    @Json(name = "duration_seconds") val durationSeconds: Long? = null,
    @Json(name = "endpoint") val endpoint: String? = null
)
