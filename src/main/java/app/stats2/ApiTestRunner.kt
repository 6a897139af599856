/*
 * Runs a fixed sequence of endpoint checks through StatsRepository and collects them into one
 * ApiTestReport. Each check goes through StatsRepository.executeRequest with a label and either a
 * call object or a lambda. Each EndpointTestResult is appended in call order. DebugLog gets a
 * start event and a completion event. The report holds the counts, the total elapsed time and a
 * masked form of the user's email.
 */
package app.stats2

import app.debuglog.DebugLog
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiTestRunner(private val repository: StatsRepository) {
  
  suspend fun run(): ApiTestReport {
    val startTime = System.currentTimeMillis()
    val results = mutableListOf<EndpointTestResult>()
    // Reads the current value of the email setting. If it is null, the placeholder address is used
    // for every user-scoped call and for the report.
    val email = repository.settings.userEmail.first() ?: "unknown@test.com"
    // The status result is taken before any endpoint request and reported as isOnVpn in both the
    // start log and the report.
    val isOnVpn = StatsRepository.checkApiStatus(repository)
    
    DebugLog.logEvent(
      category = "ApiTestRepository",
      message = "api_test_started",
      parameters = mapOf("email" to email, "isOnVpn" to isOnVpn)
    )
    
    // --- STATS ENDPOINTS ---
    results.add(StatsRepository.executeRequest(repository, "GET /status", ApiStatusCall(repository)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/blocking", BlockingStatsCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/security", SecurityStatsCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/devices/realtime", DevicesRealtimeCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "POST /user/stats", UserStatsCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/audit", AuditLogsCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/dns-volume", DnsVolumeCall(repository)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/trends", TrendsCall(repository)))
    results.add(StatsRepository.executeRequest(repository, "POST /stats/summary", SummaryCall(repository)))
    // These three checks are passed as lambdas rather than call objects, but executeRequest still
    // records each one under its label.
    results.add(StatsRepository.executeRequest(repository, "POST /stats/providers") { getProviderStats(repository) })
    results.add(StatsRepository.executeRequest(repository, "POST /stats/top-blocked-per-user") { getTopBlockedPerUser(repository) })
    results.add(StatsRepository.executeRequest(repository, "POST /stats/device-categories") { getDeviceCategories(repository) })
    
    // --- USER ENDPOINTS ---
    results.add(StatsRepository.executeRequest(repository, "GET /user/{email}", GetUserCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "GET /user/{email}/quota", GetUserQuotaCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "GET /user/{email}/shares", GetUserSharesCall(repository, email)))
    
    // --- DEVICE ENDPOINTS ---
    results.add(StatsRepository.executeRequest(repository, "POST /devices", ListDevicesCall(repository, email)))
    results.add(StatsRepository.executeRequest(repository, "POST /devices/status", DevicesStatusCall(repository, email)))
    
    // --- PARENTAL ENDPOINTS (deviceId=0) ---
    results.add(StatsRepository.executeRequest(repository, "GET /parental/services", ParentalServicesCall(repository)))
    results.add(StatsRepository.executeRequest(repository, "GET /parental/blocklist?device_id=0", BlockedServicesCall(repository)))
    results.add(StatsRepository.executeRequest(repository, "GET /parental/filters?device_id=0", ParentalFiltersCall(repository)))
    
    // The elapsed time covers the email read, the status check and every request, because
    // startTime is taken first.
    val totalTime = System.currentTimeMillis() - startTime
    
    val success = results.count { it.success }
    // The two predicates are complementary, so success plus failed always equals results.size.
    val failed = results.count { !it.success }
    
    // Formatted with the default locale and time zone when the report is built, not when the run
    // starts.
    val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
    val maskedEmail = email.split("@").let {
      if (it.size == 2) {
        val user = it[0]
        val domain = it[1]
        val maskedUser = if (user.length > 2) user.take(2) + "***" else "***"
        "$maskedUser@$domain"
      } else {
        "***"
      }
    }
    
    val report = ApiTestReport(
      timestamp = timestamp,
      email = maskedEmail,
      isOnVpn = isOnVpn,
      totalEndpoints = results.size,
      successCount = success,
      failCount = failed,
      totalTimeMs = totalTime,
      results = results
    )
    
    DebugLog.logEvent(
      category = "ApiTestRepository",
      message = "api_test_completed",
      parameters = mapOf(
        "total_endpoints" to results.size,
        "success" to success,
        "failed" to failed,
        "total_time_ms" to totalTime
      )
    )
    
    return report
  }
}
