/*
 * Reply listing DNS volume per device over a period; because every field has a default, a body
 * holding only error still parses.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DnsVolumeResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "period_days") val periodDays: Int = 7,
    @Json(name = "total_devices") val totalDevices: Int = 0,
    @Json(name = "devices") val devices: List<DeviceDnsVolume> = emptyList(),
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
