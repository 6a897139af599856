package bugreport

/**
 * Lightweight job that submits a bug report from a background coroutine scope.
 * Used by [BugReportSender] for fire-and-forget error reporting.
 */
class ReportErrorJob(
    private val client: BugReportClient,
    private val title: String,
    private val severity: ReportSeverity,
    private val type: ReportType,
    private val errorCode: String?,
    private val details: String?,
    private val extras: Map<String, String>
) {
    /**
     * The description is fixed, and details travel as actualBehavior. The submit Result is
     * ignored, so failures go unnoticed here.
     */
    suspend fun execute() {
        client.submitReport(
            title = title,
            description = "Automatic error report from SkyVPN app",
            severity = severity,
            type = type,
            errorCode = errorCode,
            actualBehavior = details,
            extras = extras
        )
    }
}
