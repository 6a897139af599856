/*
 * Holds aggregate device counts and byte totals, each defaulting to zero when not supplied; the
 * three byte figures are Long so large totals fit.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesSummary(
    @Json(name = "total_devices")
    val totalDevices: Int = 0,
    @Json(name = "online")
    val online: Int = 0,
    @Json(name = "offline")
    val offline: Int = 0,
    @Json(name = "total_bytes_received")
    val totalBytesReceived: Long = 0,
    @Json(name = "total_bytes_sent")
    val totalBytesSent: Long = 0,
    @Json(name = "total_bandwidth")
    val totalBandwidth: Long = 0
)
