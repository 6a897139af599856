/*
 * Received, sent and total counters from the API, each defaulting to 0 when its key is missing.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BandwidthInfo(
    @Json(name = "total_received") val totalReceived: Long = 0,
    @Json(name = "total_sent") val totalSent: Long = 0,
    @Json(name = "total") val total: Long = 0
)
