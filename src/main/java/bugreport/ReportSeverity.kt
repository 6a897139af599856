package bugreport

/**
 * Severity of a bug report; [value] is what the report API receives.
 */
enum class ReportSeverity(val value: String) {
    CRITICAL("critical"),
    HIGH("high"),
    MEDIUM("medium"),
}
