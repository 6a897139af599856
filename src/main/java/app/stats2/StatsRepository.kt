/*
 * Probes and times calls to the external stats API and turns the outcomes into a JSON report.
 * checkApiStatus gives a single reachability flag. executeRequest wraps any suspend Retrofit call
 * and records its status code, elapsed time and a truncated body or error in an
 * EndpointTestResult. detectHttpMethod labels each result from its endpoint string.
 * buildReportJson then writes an ApiTestReport holding those results as indented JSON text.
 */
package app.stats2

import app.vpn.account.SettingsRepository
import com.squareup.moshi.Moshi
import kotlin.coroutines.cancellation.CancellationException
import no.gartetra.app.data.api.ExternalStatsApi
import retrofit2.Response

/**
 * repository for external stats api.
 */
class StatsRepository(
    val api: ExternalStatsApi,
    val settings: SettingsRepository,
    moshi: Moshi,
) {
    companion object {
        /** check if external stats api is reachable */
        suspend fun checkApiStatus(repository: StatsRepository): Boolean {
            // Any exception other than cancellation, as well as a non-2xx status, is reported as unreachable.
            return try {
                val response = repository.api.getApiStatus()
                response.isSuccessful
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation propagating to the caller instead of
                // reading it as an unreachable API.
                throw e
            } catch (_: Exception) {
                false
            }
        }

        suspend fun executeRequest(
            repository: StatsRepository,
            endpoint: String,
            request: suspend () -> Response<*>,
        ): EndpointTestResult {
            // The start time is taken before the call, so elapsed covers the whole suspend request
            // in both the success and the exception paths.
            val start = System.currentTimeMillis()
            return try {
                val response = request()
                val elapsed = System.currentTimeMillis() - start
                if (response.isSuccessful) {
                    // A null body gives a null preview, which the report writes as JSON null;
                    // otherwise only the first 200 characters of its toString are kept.
                    val body = response.body()?.toString()
                    EndpointTestResult(
                        endpoint,
                        detectHttpMethod(endpoint),
                        true,
                        response.code(),
                        elapsed,
                        dataPreview = body?.take(200),
                    )
                } else {
                    // The error body is cut to 300 characters; if there is none the message reads
                    // like "HTTP 404: null".
                    val errorBody = response.errorBody()?.string()?.take(300)
                    EndpointTestResult(
                        endpoint,
                        detectHttpMethod(endpoint),
                        false,
                        response.code(),
                        elapsed,
                        error = "HTTP ${response.code()}: $errorBody",
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is not counted as a failed endpoint but is passed on to the caller.
                throw e
            } catch (e: Exception) {
                val elapsed = System.currentTimeMillis() - start
                // No response exists here, so httpCode is null; an IOException with message
                // "timeout" becomes the error "IOException: timeout".
                EndpointTestResult(
                    endpoint,
                    detectHttpMethod(endpoint),
                    false,
                    null,
                    error = "${e.javaClass.simpleName}: ${e.message}",
                    responseTimeMs = elapsed,
                )
            }
        }

        /**
         * The prefix match is case-sensitive: "GET /status" gives GET, while "get /status" or
         * "/status" gives UNKNOWN.
         */
        fun detectHttpMethod(endpoint: String): String {
            return when {
                endpoint.startsWith("GET") -> "GET"
                endpoint.startsWith("POST") -> "POST"
                endpoint.startsWith("PUT") -> "PUT"
                endpoint.startsWith("DELETE") -> "DELETE"
                else -> "UNKNOWN"
            }
        }

        /**
         * Escapes a value for a JSON string. Backslashes are escaped first, so the backslashes
         * added for quotes and control characters are not doubled again.
         */
        private fun jsonEscape(value: String) =
            value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")

        fun buildReportJson(report: ApiTestReport): String {
            val sb = StringBuilder("{\n")
            sb.appendLine("  \"timestamp\": \"${report.timestamp}\",")
            sb.appendLine("  \"email\": \"${report.email}\",")
            sb.appendLine("  \"isOnVpn\": ${report.isOnVpn},")
            sb.appendLine("  \"summary\": {")
            sb.appendLine("    \"totalEndpoints\": ${report.totalEndpoints},")
            sb.appendLine("    \"successCount\": ${report.successCount},")
            sb.appendLine("    \"failCount\": ${report.failCount},")
            sb.appendLine("    \"totalTimeMs\": ${report.totalTimeMs}")
            sb.appendLine("  },")
            sb.appendLine("  \"results\": [")
            report.results.forEachIndexed { i, r ->
                val comma = if (i < report.results.size - 1) "," else ""
                sb.appendLine("    {")
                sb.appendLine("      \"endpoint\": \"${r.endpoint}\",")
                sb.appendLine("      \"method\": \"${r.method}\",")
                sb.appendLine("      \"success\": ${r.success},")
                // A missing status code is written as the literal null, not as a quoted string.
                sb.appendLine("      \"httpCode\": ${r.httpCode ?: "null"},")
                sb.appendLine("      \"responseTimeMs\": ${r.responseTimeMs},")
                // The error line can end with a comma because a dataPreview line, null or not,
                // always follows it.
                if (r.error != null) {
                    val escapedError = jsonEscape(r.error)
                    sb.appendLine("      \"error\": \"$escapedError\",")
                }
                if (r.dataPreview != null) {
                    val escapedData = jsonEscape(r.dataPreview)
                    sb.appendLine("      \"dataPreview\": \"$escapedData\"")
                } else {
                    sb.appendLine("      \"dataPreview\": null")
                }
                sb.appendLine("    }$comma")
            }
            sb.appendLine("  ]")
            sb.appendLine("}")
            return sb.toString()
        }
    }
}
