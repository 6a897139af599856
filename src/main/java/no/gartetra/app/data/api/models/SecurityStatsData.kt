/*
 * Holds security statistics for a period: event counts, a grouping label, grouped stats, counts
 * per severity, recent events and threats blocked today. Every property has a default, so any key
 * may be missing.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityStatsData(
    @Json(name = "period_days") val periodDays: Int = 7,
    @Json(name = "total_events") val totalEvents: Int = 0,
    @Json(name = "grouped_by") val groupedBy: String = "category",
    @Json(name = "statistics") val statistics: List<GroupedStat> = emptyList(),
    @Json(name = "severity_breakdown") val severityBreakdown: Map<String, Int> = emptyMap(),
    @Json(name = "recent_events") val recentEvents: List<SecurityEvent> = emptyList(),
    @Json(name = "threats_blocked_today") val threatsBlockedToday: Int = 0,
)
