package app.stats2

/** Strukturert rapport for hele test-runden. */
data class ApiTestReport(
    val timestamp: String,
    val email: String,
    val isOnVpn: Boolean,
    val totalEndpoints: Int,
    val successCount: Int,
    val failCount: Int,
    val totalTimeMs: Long,
    val results: List<EndpointTestResult>
)
