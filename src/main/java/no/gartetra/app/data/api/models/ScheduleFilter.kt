/*
 * Maps a schedule entry's snake_case JSON keys onto properties. Only blockedServices has a
 * default, an empty list used when its key is absent; every other property is non-null and has no
 * default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleFilter(
    @Json(name = "id") val id: Int,
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "name") val name: String,
    @Json(name = "schedule_type") val scheduleType: String,
    @Json(name = "start_time") val startTime: String,
    @Json(name = "end_time") val endTime: String,
    @Json(name = "blocked_services") val blockedServices: List<String> = emptyList(),
    @Json(name = "is_active") val isActive: Boolean,
)
