/*
 * One security event: its type, category, severity, time and optional domain.
 */
package app.stats

data class SecurityEventInfo(
    val type: String,
    val category: String,
    val severity: String,
    val occurredAt: String,
    val domain: String?
)
