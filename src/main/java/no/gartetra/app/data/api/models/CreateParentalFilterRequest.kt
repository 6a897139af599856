/*
 * Request body for creating a parental filter on a device, written with snake_case keys.
 * schedule_type defaults to "daily" when it is not given, and every other field is required.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateParentalFilterRequest(
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "name") val name: String,
    @Json(name = "schedule_type") val scheduleType: String = "daily",
    @Json(name = "start_time") val startTime: String,
    @Json(name = "end_time") val endTime: String,
    @Json(name = "blocked_services") val blockedServices: List<String>
)
