/*
 * Turns one report into a JSON payload and posts it synchronously with the client's shared OkHttp
 * instance, turning every outcome into a Result. Device info, extras and the error code are
 * serialised together into one string field, additional_info. The call blocks its thread, so it
 * depends on BugReportClient.submitReport having moved to Dispatchers.IO.
 */
package bugreport

import android.os.Build
import kotlinx.coroutines.flow.first
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Submits formatted bug reports to the SkyBug WordPress API.
 * Called from [BugReportClient.submitReport].
 */
class BugReportSubmitter(
    private val client: BugReportClient,
    private val extras: Map<String, String>,
    private val errorCode: String?,
    private val title: String,
    private val description: String,
    private val type: ReportType,
    private val severity: ReportSeverity,
    private val actualBehavior: String?
) {

    suspend fun submit(): Result<BugReportResponse> {
        // Checked again here so that direct callers of submitReport also follow the setting. When
        // reporting is disabled, the result is a failure, not a thrown exception.
        val autoReport = client.settings.autoErrorReport.first()
        if (!autoReport) {
            return Result.failure(Exception("Auto error reporting is disabled"))
        }

        val deviceInfoJson = try {
            val json = client.deviceInfo()
            // Extras are merged into the device info and overwrite any device key with the same
            // name, such as model.
            extras.forEach { (key, value) -> json.put(key, value) }
            json
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            // Put after the extras, so it overrides an extra named error_code.
            errorCode?.let { deviceInfoJson.put("error_code", it) }

            val payload = JSONObject().apply {
                put("api_key", "SKYVPN_SKYBUG_API_KEY_PLACEHOLDER")
                put("title", "[$errorCode] $title")
                put("description", description)
                put("type", type.value)
                put("severity", severity.value)
                put("user_agent", "SkyVPN Android/2.1.2 " +
                        "(Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})")
                put("environment", "production")
                actualBehavior?.let { put("actual_behavior", it) }
                // Sent as a JSON string inside the payload, not as a nested object, so the server
                // receives it escaped.
                put("additional_info", deviceInfoJson.toString())
            }

            // The setting gartetra.report.url points reports at another endpoint.
            val request = Request.Builder()
                .url(System.getProperty("gartetra.report.url", BugReportClient.API_ENDPOINT))
                .post(payload.toString().toRequestBody(client.jsonMediaType))
                .build()

            val response = client.httpClient.newCall(request).execute()

            if (response.isSuccessful) {
                // A missing body parses as {}, which gives success false, an empty message and
                // URL, and issue id 0. A body that is not JSON throws and is caught below.
                val jsonResponse = JSONObject(response.body?.string() ?: "{}")
                Result.success(
                    BugReportResponse(
                        success = jsonResponse.optBoolean("success", false),
                        message = jsonResponse.optString("message", ""),
                        issueId = jsonResponse.optInt("issue_id", 0),
                        issueUrl = jsonResponse.optString("issue_url", "")
                    )
                )
            } else {
                // Closed explicitly because the body is never read on this path. On success,
                // string() reads and consumes it.
                response.close()
                Result.failure(Exception("API error: ${response.code}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
