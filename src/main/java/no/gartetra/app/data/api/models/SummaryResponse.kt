/*
 * Carries a decoded event summary for a period: totals, counts grouped by type, severity and
 * category, top devices, an optional threat score, and error and message text.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen applies each default when its key is absent, so an empty JSON object reads as a
 * successful seven-day summary.
 */
@JsonClass(generateAdapter = true)
data class SummaryResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "period_days") val periodDays: Int = 7,
    @Json(name = "total_events") val totalEvents: Int = 0,
    @Json(name = "by_event_type") val byEventType: EventTypeCounts? = null,
    @Json(name = "by_severity") val bySeverity: Map<String, Int> = emptyMap(),
    @Json(name = "by_category") val byCategory: Map<String, Int> = emptyMap(),
    @Json(name = "top_devices") val topDevices: List<TopDevice> = emptyList(),
    @Json(name = "threat_score") val threatScore: ThreatScore? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null,
)
