/*
 * Holds a device's security events and event count from JSON; absent events or total_events become
 * empty and zero.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSecurityData(
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "events") val events: List<SecurityEvent> = emptyList(),
    @Json(name = "total_events") val totalEvents: Int = 0,
)
