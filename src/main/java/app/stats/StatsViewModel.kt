/*
 * Keeps the stats screen state in a state flow, with an initial load at construction and then a
 * silent refresh every 30 seconds. Each refresh reads backend stats with a 15 second timeout and
 * local traffic counters and uptime from the VPN manager. Only while on VPN does it also read the
 * external blocking and security endpoints. Where external counts are present they take precedence
 * over backend counts field by field, while weekly, referral and device data are carried over from
 * the existing success state. A failed silent refresh is only logged and leaves the previous state
 * in place.
 */
package app.stats

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debuglog.DebugLog
import app.referral.ReferralRepository
import app.stats2.DeviceRepository
import app.stats2.ErrorResult
import app.stats2.ExternalStatsRepository
import app.stats2.StatsSuccess
import app.stats2.SuccessResult
import app.stats2.UnitResult
import app.stats2.VpnRepository
import app.vpn2.VpnManager
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * ViewModel for Stats screen.
 * Bruker VpnManager for lokale trafikkdata
 */
class StatsViewModel(
    val repository: VpnRepository,
    val deviceRepository: DeviceRepository,
    val referralRepository: ReferralRepository,
    @JvmField val usageTracker: VpnManager,
    val statsSource: ExternalStatsRepository
) : ViewModel() {

    /**
     * Starts as Loading; silentRefresh writes it only when it already holds a SuccessState.
     */
    internal val _uiState = MutableStateFlow<StatsUiState>(StatsUiState.Loading)
    val uiState: StateFlow<StatsUiState> = _uiState.asStateFlow()

    init {
        loadStats()
        // Periodisk refresh for å oppdatere trafikk-data
        viewModelScope.launch {
            // The first refresh fires 30 seconds after construction and then repeats until
            // viewModelScope is cancelled when the ViewModel is cleared.
            while (true) {
                kotlinx.coroutines.delay(30_000)
                silentRefresh()
            }
        }
    }
    
    /**
     * Guards against overlapping silent refreshes: a call made while one is running returns at
     * once, and the finally block clears the flag on every exit path.
     */
    internal var refreshing = false
    
    internal suspend fun silentRefresh() {
        if (refreshing) return
        refreshing = true
        try {
            Log.d("StatsViewModel", "Silent refresh started")
            
            // If 15 seconds pass, withTimeout throws a cancellation exception, which the catch
            // below logs as a failed refresh, so the state stays as it was.
            val deviceResult = withTimeout(15_000) { repository.getStats() }
            // Only fetch external API stats when on VPN
            val externalStats = if (statsSource.isOnVpn()) fetchExternalStats() else null
            
            if (deviceResult is StatsSuccess) {
                val statsData = deviceResult.data
                val current = _uiState.value
                // A non-success backend result, or a current state that is not a SuccessState,
                // skips the update entirely, so a silent refresh never turns Loading or an error
                // into a success.
                if (current is SuccessState) {
                    val totalTraffic = usageTracker.getTotalTraffic()
                    val receivedBytes = usageTracker.getReceivedBytes()
                    val sentBytes = usageTracker.getSentBytes()
                    // Dividing by 1000 gives the session figure passed to ConnectionStats; with an
                    // integer uptime of 125400 this yields 125.
                    val currentSessionSec = usageTracker.getConnectionUptime() / 1000
                    
                    val today = statsData.today
                    val allTime = statsData.allTime
                    
                    Log.d("StatsViewModel", "Silent refresh - updating stats: blocked=${today.blockedTotal}, externalApi=${externalStats != null}")
                    
                    // Merge external API data with backend data
                    val mergedSecurityStats = if (externalStats != null) {
                        // Use external API data - prioritize it over backend data.
                        val threats = externalStats.threatsBlockedToday
                        // Ads, malware and phishing use the external blockedByType entry when its
                        // key exists, otherwise today's backend value, with a null malware or
                        // phishing value becoming 0. Threats come from the external count, while
                        // trackers and all-time values come from the backend. For example, with
                        // blockedByType {ad_blocked=40} and today.malware null, ads are 40 and
                        // malware is 0.
                        SecurityStats(
                            allTime.blockedTotal,
                            externalStats.blockedByType["ad_blocked"] ?: today.effectiveAdsBlocked,
                            today.effectiveTrackersBlocked,
                            threats,
                            externalStats.blockedByType["malware_blocked"] ?: today.malware ?: 0,
                            externalStats.blockedByType["phishing_blocked"] ?: today.phishing ?: 0,
                            allTime.adsBlocked,
                            allTime.trackersBlocked,
                            allTime.threatsBlocked
                        )
                    } else {
                        // Fallback to backend data
                        SecurityStats(
                            allTime.blockedTotal,
                            today.effectiveAdsBlocked,
                            today.effectiveTrackersBlocked,
                            today.threatsBlocked,
                            today.malware ?: 0,
                            today.phishing ?: 0,
                            allTime.adsBlocked,
                            allTime.trackersBlocked,
                            allTime.threatsBlocked
                        )
                    }
                    
                    // The whole state is replaced, and fields this refresh does not fetch are
                    // copied from current. When the external fetch returns null, the previous
                    // external stats are kept while isUsingExternalApi becomes false.
                    _uiState.value = SuccessState(
                        securityStats = mergedSecurityStats,
                        dataStats = DataUsage(
                            totalTraffic,
                            receivedBytes,
                            sentBytes,
                            today.dataSavedMb,
                            allTime.dataSavedMb
                        ),
                        connectionStats = ConnectionStats(
                            allTime.connectionTimeMinutes,
                            statsData.connectionTimeHours,
                            currentSessionSec
                        ),
                        weeklyStats = current.weeklyStats,
                        referralStats = current.referralStats,
                        deviceStats = current.deviceStats,
                        externalStats = externalStats ?: current.externalStats,
                        isUsingExternalApi = externalStats != null
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, the timeout included, is only logged, so the previous state stays
            // visible.
            Log.w("StatsViewModel", "Silent refresh failed: ${e.message}")
        } finally {
            refreshing = false
        }
    }

    /**
     * Each call launches a new coroutine in viewModelScope that hands this instance to
     * loadStatsContinuation; repeated calls are not deduplicated.
     */
    fun loadStats() {
        viewModelScope.launch {
            loadStatsContinuation(this@StatsViewModel)
        }
    }

    /**
     * Fetch stats from the external blocking stats endpoints.
     * Only works when connected to VPN.
     */
    suspend fun fetchExternalStats(): ExternalSecurityStats? {
        return try {
            // This VPN check only feeds the log; both requests below run whatever its value.
            val isOnVpn = statsSource.isOnVpn()
            DebugLog.logEvent("STATS", "fetchExternalStats - START", mapOf("isOnVpn" to isOnVpn))
            
            // Fetch both blocking stats and security stats
            val blockingResult = statsSource.getBlockingStats(period = "24h")
            val securityResult = statsSource.getSecurityStats(days = 7, groupBy = "type")
            
            // Both results must be successes; a single failure discards the other's data, and the
            // method returns null.
            if (blockingResult is SuccessResult && securityResult is SuccessResult) {
                val blocking = blockingResult.data
                val security = securityResult.data

                Log.d("StatsViewModel", "External API stats: blocked=${blocking.totalBlocked}, events=${security.totalEvents}")
                
                DebugLog.logEvent("STATS", "fetchExternalStats - SUCCESS", mapOf(
                    "total_blocked" to blocking.totalBlocked,
                    "total_events" to security.totalEvents,
                    "threats_today" to security.threatsBlockedToday,
                    "blocked_by_type" to blocking.blockedByType.toString(),
                    "recent_events_count" to security.recentEvents.size
                ))
                
                // Only the first five recent events are kept, and each domain comes from the
                // event's details map, null when details is null or has no domain key.
                ExternalSecurityStats(
                    threatsBlockedToday = security.threatsBlockedToday,
                    totalEvents = security.totalEvents,
                    severityBreakdown = security.severityBreakdown,
                    recentEvents = security.recentEvents.take(5).map { event ->
                        SecurityEventInfo(
                            type = event.type,
                            category = event.category,
                            severity = event.severity,
                            occurredAt = event.occurredAt,
                            domain = event.details?.get("domain")
                        )
                    },
                    blockedByType = blocking.blockedByType
                )
            } else {
                // ErrorResult messages and UnitResult outcomes are collected only for the failure
                // log, with an absent error logged as none.
                val blockingError = if (blockingResult is ErrorResult) blockingResult.message else null
                val securityError = if (securityResult is ErrorResult) securityResult.message else null
                val blockingNotOnVpn = blockingResult is UnitResult
                val securityNotOnVpn = securityResult is UnitResult
                
                Log.w("StatsViewModel", "External API returned error or not available")
                DebugLog.logEvent("STATS", "fetchExternalStats - FAIL", mapOf(
                    "blocking_error" to (blockingError ?: "none"),
                    "security_error" to (securityError ?: "none"),
                    "blocking_not_on_vpn" to blockingNotOnVpn,
                    "security_not_on_vpn" to securityNotOnVpn
                ))
                null
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; every other exception
            // is logged and turned into null.
            throw e
        } catch (e: Exception) {
            Log.w("StatsViewModel", "Failed to fetch External API stats: ${e.message}")
            DebugLog.logError("STATS", "fetchExternalStats - EXCEPTION", e.message ?: "Unknown error", mapOf("exception" to e.javaClass.simpleName), e)
            null
        }
    }
}
