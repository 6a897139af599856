package app.stats

/**
 * Extended stats from the external blocking stats endpoint.
 * Available only when connected to VPN.
 */
data class ExternalSecurityStats(
    val threatsBlockedToday: Int,
    val totalEvents: Int,
    val severityBreakdown: Map<String, Int>,
    val recentEvents: List<SecurityEventInfo>,
    val blockedByType: Map<String, Int>
)
