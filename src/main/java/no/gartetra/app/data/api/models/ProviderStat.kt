/*
 * Per-provider statistics: only provider is required, while count, percentage and event_types fall
 * back to zero or empty.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderStat(
    @Json(name = "provider") val provider: String,
    @Json(name = "count") val count: Int = 0,
    @Json(name = "percentage") val percentage: Double = 0.0,
    @Json(name = "event_types") val eventTypes: Map<String, Int> = emptyMap()
)
