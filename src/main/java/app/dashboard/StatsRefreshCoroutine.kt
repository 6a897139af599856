/*
 * Loads blocking statistics from one of two repositories and maps the chosen source's fields into
 * a single StatsData for _statsState. The external repository is tried first, only when isOnVpn
 * returns true. vpnRepository.getStats is used when the device is not on VPN or when the external
 * call gives anything other than SuccessResult. Every branch logs through DebugLog, including the
 * decision to fall back.
 */
package app.dashboard

import app.debuglog.DebugLog
import app.stats2.StatsError
import app.stats2.StatsSuccess
import app.stats2.SuccessResult

/**
 * Fetches stats from external API when on VPN, or WordPress API as fallback.
 * Side effect: publishes [StatsData] to [HomeViewModel.statsState] when data
 * is available. No-op on failure (logs the error instead).
 */
internal suspend fun HomeViewModel.refreshStats() {
    try {
        // Computed once and logged again on the fallback path. In that log, true means the
        // external call failed and false means the device was not on VPN.
        val isOnVpn = externalStatsRepository.isOnVpn()

        if (isOnVpn) {
            DebugLog.logEvent("HomeViewModel", "stats_refresh_external_api", mapOf(
                "source" to "External API (VPN server)",
                "isOnVpn" to true
            ))

            // Only the last 24 hours is requested. This matches the WordPress path, which reads
            // data.today.
            when (val result = externalStatsRepository.getBlockingStats(period = "24h")) {
                is SuccessResult -> {
                    val data = result.data
                    DebugLog.logEvent("HomeViewModel", "stats_refreshed_external", mapOf(
                        "source" to "External API",
                        "totalBlocked" to data.totalBlocked,
                        "adBlocked" to data.adBlocked,
                        "malwareBlocked" to data.malwareBlocked,
                        "phishingBlocked" to data.phishingBlocked
                    ))
                    // The external serviceBlocked count fills the trackers field. allTime is null
                    // because this path has no all-time value to pass.
                    _statsState.value = StatsData(
                        blockedTotal = data.totalBlocked,
                        effectiveAdsBlocked = data.adBlocked,
                        effectiveTrackersBlocked = data.serviceBlocked,
                        malware = data.malwareBlocked,
                        phishing = data.phishingBlocked,
                        allTime = null
                    )
                    // Returning here skips the WordPress request. Without it, both sources would
                    // be fetched and the WordPress result would overwrite this one.
                    return
                }
                else -> {
                    // Any result other than SuccessResult only logs and falls through to the
                    // WordPress request below.
                    DebugLog.logEvent("HomeViewModel", "external_api_failed_fallback", mapOf(
                        "message" to "External API failed, falling back to WordPress API"
                    ))
                }
            }
        }

        DebugLog.logEvent("HomeViewModel", "stats_refresh_wordpress", mapOf(
            "source" to "WordPress API (fallback)",
            "isOnVpn" to isOnVpn
        ))

        when (val wpResult = vpnRepository.getStats()) {
            is StatsSuccess -> {
                val data = wpResult.data
                DebugLog.logEvent("HomeViewModel", "stats_refreshed_wordpress", mapOf(
                    "source" to "WordPress API",
                    "blockedTotal" to data.today.blockedTotal,
                    "adsBlocked" to data.today.effectiveAdsBlocked,
                    "trackersBlocked" to data.today.effectiveTrackersBlocked
                ))
                // Only this path sets allTime, so all-time totals appear only when stats come from
                // vpnRepository.
                _statsState.value = StatsData(
                    blockedTotal = data.today.blockedTotal,
                    effectiveAdsBlocked = data.today.effectiveAdsBlocked,
                    effectiveTrackersBlocked = data.today.effectiveTrackersBlocked,
                    malware = data.today.malware,
                    phishing = data.today.phishing,
                    allTime = data.allTime
                )
            }
            is StatsError -> {
                // On StatsError, _statsState keeps whatever value it held before.
                DebugLog.logError("HomeViewModel", "stats_refresh_failed", wpResult.message)
            }
        }
    } catch (e: Exception) {
        // An exception from either repository ends the refresh without updating state. A null
        // message is logged as "Unknown".
        DebugLog.logError("HomeViewModel", "stats_refresh_exception", e.message ?: "Unknown")
    }
}
