/*
 * One day's date with received and sent byte counts, both zero when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyBandwidth(
    @Json(name = "date") val date: String,
    @Json(name = "bytes_received") val bytesReceived: Long = 0,
    @Json(name = "bytes_sent") val bytesSent: Long = 0,
)
