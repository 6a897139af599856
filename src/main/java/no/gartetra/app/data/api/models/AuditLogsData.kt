/*
 * Holds one decoded audit-log report: two required counts, three lists that default to empty when
 * their keys are absent, and optional security events.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only periodDays and totalLogs lack defaults, so the JSON must carry them.
 */
@JsonClass(generateAdapter = true)
data class AuditLogsData(
    @Json(name = "period_days") val periodDays: Int,
    @Json(name = "total_logs") val totalLogs: Int,
    @Json(name = "logs") val logs: List<AuditLogEntry> = emptyList(),
    @Json(name = "action_statistics") val actionStatistics: List<ActionStat> = emptyList(),
    @Json(name = "source_statistics") val sourceStatistics: List<SourceStat> = emptyList(),
    @Json(name = "security_events") val securityEvents: SecurityEventsInfo? = null,
)
