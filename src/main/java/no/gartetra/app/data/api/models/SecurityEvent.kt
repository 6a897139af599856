/*
 * Holds one security event read from JSON: four required strings plus an optional string map of
 * details that defaults to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityEvent(
    @Json(name = "type") val type: String,
    @Json(name = "category") val category: String,
    @Json(name = "severity") val severity: String,
    @Json(name = "occurred_at") val occurredAt: String,
    @Json(name = "details") val details: Map<String, String>? = null
)
