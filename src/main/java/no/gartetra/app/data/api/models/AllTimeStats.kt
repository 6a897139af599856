/*
 * Holds six cumulative counters read from the annotated JSON keys; every field defaults to zero,
 * so any subset of keys still builds an instance.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * AllTimeStatsJsonAdapter mirrors these keys and defaults and must change with them.
 */
@JsonClass(generateAdapter = true)
data class AllTimeStats(
    @Json(name = "blocked_total")
    val blockedTotal: Int = 0,

    @Json(name = "connection_time_minutes")
    val connectionTimeMinutes: Long = 0L,

    @Json(name = "ads_blocked")
    val adsBlocked: Int = 0,

    @Json(name = "trackers_blocked")
    val trackersBlocked: Int = 0,

    @Json(name = "threats_blocked")
    val threatsBlocked: Int = 0,

    @Json(name = "data_saved_mb")
    val dataSavedMb: Double = 0.0
)
