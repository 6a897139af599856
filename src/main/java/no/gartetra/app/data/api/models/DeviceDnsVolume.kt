/*
 * Holds DNS query statistics for one device, identified by IP address and device name. When a key
 * is missing, the type defaults to unknown, and each count and the block rate default to zero.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDnsVolume(
    @Json(name = "ip") val ip: String,
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "device_type") val deviceType: String = "unknown",
    @Json(name = "total_queries") val totalQueries: Int = 0,
    @Json(name = "blocked_queries") val blockedQueries: Int = 0,
    @Json(name = "allowed_queries") val allowedQueries: Int = 0,
    @Json(name = "block_rate") val blockRate: Double = 0.0,
)
