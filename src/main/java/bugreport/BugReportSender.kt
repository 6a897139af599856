/*
 * Forwards one logged error to Crashlytics and then queues an automatic report through
 * BugReportClient, but only while the auto-report setting is on. The Crashlytics keys and the
 * exception record are set inside send() itself. The network report runs later in the client's own
 * scope.
 */
package bugreport

import android.os.Build
import errors.ReportedException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Sends an error to Firebase Crashlytics and to the SkyBug API.
 * Called from [ErrorReporter.logError].
 */
class BugReportSender(
    private val reporter: ErrorReporter,
    private val errorCode: String,
    private val extras: Map<String, String>,
    private val message: String,
    private val throwable: Throwable?
) {

    suspend fun send() {
        // first() reads the current setting once. When it is off, neither Crashlytics nor the
        // report API sees the error.
        val autoReport = reporter.settings.autoErrorReport.first()
        if (!autoReport) return

        reporter.crashlytics.apply {
            setCustomKey("error_code", errorCode)
            setCustomKey("app_version", "2.1.2")
            setCustomKey("android_version", Build.VERSION.SDK_INT.toString())
            setCustomKey("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")

            // Extras are written after the fixed keys, so an extra named error_code or
            // device_model replaces the fixed value.
            extras.forEach { (key, value) ->
                setCustomKey(key, value)
            }

            log("[$errorCode] $message")

            throwable?.let {
                recordException(ReportedException("[$errorCode] $message", it))
            } ?: recordException(ReportedException("[$errorCode] $message"))
        }

        // Checks run in order. Any code containing CRITICAL, or equal to ERR_024 or ERR_013, is
        // critical. Other ERR_0 codes such as ERR_021 are high, and anything else, such as ERR_9,
        // is medium.
        val severity = when {
            errorCode.contains("CRITICAL") ||
            errorCode in listOf("ERR_024", "ERR_013") -> ReportSeverity.CRITICAL
            errorCode.startsWith("ERR_0") -> ReportSeverity.HIGH
            else -> ReportSeverity.MEDIUM
        }

        val actualBehavior = throwable?.let {
            it.stackTraceToString()
        }

        val job = ReportErrorJob(
            client = reporter.bugReportClient,
            title = message,
            severity = severity,
            type = ReportType.BUG,
            errorCode = errorCode,
            details = actualBehavior,
            extras = extras
        )

        // The job is launched, not awaited, so send() returns before the report is posted and the
        // submission's Result is dropped.
        reporter.bugReportClient.scope.launch { job.execute() }
    }
}
