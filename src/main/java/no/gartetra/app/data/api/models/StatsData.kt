package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data of GET stats: today's and all-time counters and today's connection time.
 */
@JsonClass(generateAdapter = true)
data class StatsData(
    @Json(name = "today") val today: DailyStats,
    @Json(name = "this_week") val thisWeek: DailyStats? = null,
    @Json(name = "all_time") val allTime: AllTimeStats,
    @Json(name = "connection_time_hours") val connectionTimeHours: Double = 0.0
)
