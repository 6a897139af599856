/*
 * Trends result holding a daily series, per-key totals and averages, a growth rate and direction,
 * and optional error and message text; every field has a default, so any key may be absent from
 * the JSON.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * success defaults to true, so a payload without that key reads as successful.
 */
@JsonClass(generateAdapter = true)
data class TrendsResponse(
    @Json(name = "success")
    val success: Boolean = true,
    
    @Json(name = "period_days")
    val periodDays: Int = 30,

    @Json(name = "daily_data")
    val dailyData: List<DailyTrend> = emptyList(),

    @Json(name = "totals")
    val totals: Map<String, Int> = emptyMap(),

    @Json(name = "averages")
    val averages: Map<String, Double> = emptyMap(),

    @Json(name = "growth_rate_percent")
    val growthRatePercent: Double = 0.0,

    @Json(name = "trend_direction")
    val trendDirection: String = "stable",

    @Json(name = "error")
    val error: String? = null,

    @Json(name = "message")
    val message: String? = null,
)
