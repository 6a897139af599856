/*
 * Holds the shared pieces for sending reports and offers a suspend entry point that hands each
 * report to a new BugReportSubmitter. The submitter reads this object's settings, httpClient,
 * jsonMediaType and deviceInfo, so those members must stay reachable from it. Other classes use
 * the scope to launch background report jobs, and submitReport returns a Result rather than
 * throwing.
 */
package bugreport

import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.json.JSONObject
import app.vpn.account.SettingsRepository
import java.util.concurrent.TimeUnit

/**
 * Client for submitting bug reports to the SkyBug reporting API.
 *
 * Delegates the actual submission to [BugReportSubmitter].
 */
class BugReportClient(context: Context, val settings: SettingsRepository) {

    companion object {
        const val API_ENDPOINT = "https://reports.example/wp-json/skybug/v1/report"
    }

    /**
     * Long-lived scope for fire-and-forget submissions. SupervisorJob keeps one failed launch from
     * cancelling the others, and Dispatchers.IO suits the blocking network call.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A single client is reused for every submission. Connect, write and read each allow up to 30
     * seconds, so one stalled request can hold a report for more than a minute.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Builds a new object on each call. The timestamp is therefore the moment of the call, and
     * callers can add keys without touching later reports.
     */
    fun deviceInfo(): JSONObject {
        return JSONObject().apply {
            put("manufacturer", Build.MANUFACTURER)
            put("model", Build.MODEL)
            put("android_version", Build.VERSION.RELEASE)
            put("sdk_int", Build.VERSION.SDK_INT)
            put("brand", Build.BRAND)
            put("device", Build.DEVICE)
            put("product", Build.PRODUCT)
            put("app_version", "2.1.2")
            put("app_version_code", 14)
            put("timestamp", System.currentTimeMillis())
        }
    }

    /**
     * Moves to Dispatchers.IO because the submitter makes a blocking OkHttp execute() call.
     * Disabled reporting, JSON errors and HTTP failures all come back as Result.failure.
     */
    suspend fun submitReport(
        title: String,
        description: String,
        severity: ReportSeverity,
        type: ReportType,
        errorCode: String? = null,
        actualBehavior: String? = null,
        extras: Map<String, String> = emptyMap()
    ): Result<BugReportResponse> = withContext(Dispatchers.IO) {
        val submitter = BugReportSubmitter(
            client = this@BugReportClient,
            extras = extras,
            errorCode = errorCode,
            title = title,
            description = description,
            type = type,
            severity = severity,
            actualBehavior = actualBehavior
        )
        submitter.submit()
    }
}
