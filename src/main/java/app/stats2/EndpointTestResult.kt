/*
 * One endpoint test outcome with success, optional HTTP code, timing, error and preview.
 */
package app.stats2

data class EndpointTestResult(
    val endpoint: String,
    val method: String,
    val success: Boolean,
    val httpCode: Int?,
    val responseTimeMs: Long,
    val error: String? = null,
    val dataPreview: String? = null
)
