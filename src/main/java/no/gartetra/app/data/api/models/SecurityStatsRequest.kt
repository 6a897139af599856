/*
 * Parameters for a security statistics request: an optional email and device id, plus days and
 * grouping, which default to 7 and "category".
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityStatsRequest(
    @Json(name = "email") val email: String? = null,
    @Json(name = "device_id") val deviceId: Int? = null,
    @Json(name = "days") val days: Int = 7,
    @Json(name = "group_by") val groupBy: String = "category",
)
