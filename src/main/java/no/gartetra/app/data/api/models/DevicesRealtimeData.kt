/*
 * Holds one realtime snapshot: a required timestamp and summary, and a device list that defaults
 * to empty.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesRealtimeData(
    @Json(name = "timestamp") val timestamp: String,
    @Json(name = "summary") val summary: DevicesSummary,
    @Json(name = "devices") val devices: List<ExternalDevice> = emptyList()
)
