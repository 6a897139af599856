package bugreport

/**
 * Type of a bug report; [value] is what the report API receives.
 */
enum class ReportType(val value: String) {
    BUG("bug"),
}
