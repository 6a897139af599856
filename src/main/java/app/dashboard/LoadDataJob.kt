package app.dashboard

import app.debuglog.DebugLog
import app.stats2.ApiTestError
import app.stats2.DeviceConfigResult
import app.stats2.StatsError
import app.stats2.StatsSuccess
import app.stats2.SuccessResult
import app.stats2.SubscriptionStatusSuccess
import app.stats2.RepositoryDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

suspend fun HomeViewModel.LoadDataJob() {
        // Every return path below replaces this Loading state with Loaded, Inactive or Failed.
        _dialogState.value = HomeDialogState.Loading

        // Check for app updates (24h cache) in a child coroutine so it does not block the checks below
        CoroutineScope(currentCoroutineContext()).launch { UpdateCheckJob() }

        // Check subscription status
        val subscriptionResult = vpnRepository.checkSubscriptionStatus()
        // Only an inactive subscription or ApiTestError stops loading; an unverified status
        // proceeds like an active one.
        when (subscriptionResult) {
            is SubscriptionStatusSuccess -> {
                // Persist subscription info
                subscriptionStore.save(subscriptionResult.data)
                // The data is saved before this check, so an inactive status is persisted too.
                if (!subscriptionResult.data.isActive) {
                    _dialogState.value = HomeDialogState.Inactive
                    return
                }
                // Subscription is active, continue with device check
            }
            is ApiTestError -> {
                _dialogState.value = HomeDialogState.Failed()
                return
            }
            is RepositoryDefaults -> {
                // Continue with device check
            }
        }

        // Check if VPN config exists locally

        val wgConfig = vpnRepository.loadConfig()
        // Only a missing local config triggers a server fetch; an existing one is just logged.
        if (wgConfig != null) {
            // Config exists locally
            DebugLog.logEvent("HomeViewModel", "vpn_config_exists", mapOf("address" to wgConfig.address, "endpoint" to wgConfig.endpoint))
        } else {
            // Config missing - try to fetch from server
            DebugLog.logEvent("HomeViewModel", "no_vpn_config", mapOf("reason" to "Ingen VPN-konfigurasjon funnet lokalt, henter fra server..."))

            val configResult = deviceConfigSource.fetchDeviceConfig()
            // Only NotLoggedIn aborts; an Error is logged and loading continues to
            // stats.
            when (configResult) {
                is DeviceConfigResult.Success -> {
                    DebugLog.logEvent("HomeViewModel", "config_fetched", mapOf("address" to configResult.config.address, "endpoint" to configResult.config.endpoint))
                }

                is DeviceConfigResult.Error -> {
                    DebugLog.logError("HomeViewModel", "config_fetch_failed", configResult.message)
                }

                is DeviceConfigResult.NotLoggedIn -> {
                    _dialogState.value = HomeDialogState.Failed()
                    return
                }
            }
        }
        // Load stats – prefer external API when on VPN, fall back to WordPress
        val isOnVpn = externalStatsRepository.isOnVpn()
        DebugLog.logEvent("HomeViewModel", "stats_loading", mapOf(
            "source" to "loadData",
            "isOnVpn" to isOnVpn,
            "preferredApi" to if (isOnVpn) "External API" else "WordPress API"
        ))

        if (isOnVpn) {
            val externalResult = externalStatsRepository.getBlockingStats(period = "24h")
            if (externalResult is SuccessResult) {
                val data = externalResult.data
                DebugLog.logEvent("HomeViewModel", "stats_loaded_external", mapOf(
                    "source" to "External API",
                    "totalBlocked" to data.totalBlocked,
                    "adBlocked" to data.adBlocked,
                    "malwareBlocked" to data.malwareBlocked,
                    "phishingBlocked" to data.phishingBlocked
                ))
                // serviceBlocked fills the trackers field; allTime stays null on this path.
                _statsState.value = StatsData(
                    blockedTotal = data.totalBlocked,
                    effectiveAdsBlocked = data.adBlocked,
                    effectiveTrackersBlocked = data.serviceBlocked,
                    malware = data.malwareBlocked,
                    phishing = data.phishingBlocked
                )
                _dialogState.value = HomeDialogState.Loaded
                // Returning here skips the WordPress request entirely.
                return
            }
            // Any other external result falls through to the WordPress API
        }

        // Fallback: load from WordPress API
        val stats2Result = vpnRepository.getStats()

        when (stats2Result) {
            is StatsSuccess -> {
                val today = stats2Result.data.today
                DebugLog.logEvent("HomeViewModel", "stats_loaded_wordpress", mapOf(
                    "source" to "WordPress API (fallback)",
                    "blockedTotal" to today.blockedTotal,
                    "adsBlocked" to today.effectiveAdsBlocked,
                    "trackersBlocked" to today.effectiveTrackersBlocked
                ))
                _statsState.value = StatsData(
                    blockedTotal = today.blockedTotal,
                    effectiveAdsBlocked = today.effectiveAdsBlocked,
                    effectiveTrackersBlocked = today.effectiveTrackersBlocked,
                    malware = today.malware,
                    phishing = today.phishing,
                    allTime = stats2Result.data.allTime
                )
            }

            is StatsError -> {
                DebugLog.logError("HomeViewModel", "stats_load_failed", stats2Result.message)
                // Don't fail startup flow; just leave stats empty.
            }
        }

        // Reached after both stats outcomes; on StatsError _statsState is not written and keeps
        // its previous value.
        _dialogState.value = HomeDialogState.Loaded
    }
