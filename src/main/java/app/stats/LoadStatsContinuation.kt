/*
 * Loads the stats screen's data in sequence and publishes every stage to the view model's UI
 * state: a reset to Loading, a series of LoadingState progress messages, then a SuccessState or
 * ErrorState. When the VPN is connected, external security stats and real-time devices are fetched
 * first. WordPress stats are always fetched, WordPress devices only when no external device list
 * was obtained, and referral data is requested after that. On a successful stats result, tunnel
 * traffic counters are read and every source is merged, with external values taking priority where
 * present. Timeouts and other exceptions become error states with distinct codes, while coroutine
 * cancellation is rethrown.
 */
package app.stats

import android.util.Log
import app.debuglog.DebugLog
import app.stats2.DevicesResult
import app.stats2.StatsError
import app.stats2.StatsSuccess
import app.stats2.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import no.gartetra.app.data.api.models.Device
import no.gartetra.app.data.api.models.DevicesRealtimeData
import no.gartetra.app.data.api.models.ReferralStatsData

/**
 * Loads stats from the External API (when the VPN is connected) and the WordPress API,
 * combines them with tunnel and referral data and publishes the resulting UI state.
 */
suspend fun loadStatsContinuation(viewModel: StatsViewModel) {
    // Resetting to Loading first clears any earlier Success or Error state before the loading
    // messages start replacing each other.
    viewModel._uiState.value = StatsUiState.Loading
    Log.d("StatsViewModel", "Starting stats load process")

    try {
        // The VPN check decides how sources are split: when it is false, both external variables
        // below stay null, so every figure comes from WordPress and isUsingExternalApi ends up
        // false.
        val isVpnConnected = viewModel.statsSource.isOnVpn()
        Log.d(
            "StatsViewModel",
            "VPN connected: $isVpnConnected - will use " +
                    (if (isVpnConnected) "External API (PRIMARY)" else "WordPress API (fallback)")
        )

        // ═══════════════════════════════════════════════════════════════════
        // Step 1: Fetch External API data (PRIMARY when VPN connected!)
        // ═══════════════════════════════════════════════════════════════════
        var externalApiStats: ExternalSecurityStats? = null
        // Null here means no external device list was obtained, which is different from an empty
        // list. An external response with zero devices gives an empty non-null list, which still
        // skips the WordPress device fetch and shows 0 active devices out of 5.
        var externalDevices: List<Device>? = null

        if (isVpnConnected) {
            viewModel._uiState.value = LoadingState("Henter statistikk fra VPN-server...")
            Log.d("StatsViewModel", "Fetching from External API (PRIMARY source)")

            // Fetch security stats from External API
            externalApiStats = viewModel.fetchExternalStats()

            // Fetch devices from External API via ExternalStatsRepository
            viewModel._uiState.value = LoadingState("Henter enheter fra VPN-server...")
            // The external fetches have no timeout of their own, unlike the WordPress calls below.
            // Any result other than SuccessResult leaves externalDevices null, and that triggers
            // the WordPress device fallback.
            when (val externalResult = viewModel.statsSource.getDevicesRealtime()) {
                is SuccessResult<*> -> {
                    // The SuccessResult check narrows only the wrapper, so the cast relies on
                    // getDevicesRealtime carrying DevicesRealtimeData as its success payload.
                    val realtimeData = externalResult.data as DevicesRealtimeData
                    Log.d("StatsViewModel", "External API devices: ${realtimeData.devices.size} total, ${realtimeData.summary.online} online")
                    // The logged counts come from the summary block and the names come from the
                    // device list. The mapping below builds each Device with isCurrent false and
                    // an empty createdAt when lastSeenAt is missing.
                    DebugLog.logStats("external_devices_loaded", mapOf(
                        "total_devices" to realtimeData.summary.totalDevices,
                        "online" to realtimeData.summary.online,
                        "offline" to realtimeData.summary.offline,
                        "device_names" to realtimeData.devices.map { it.deviceName }.joinToString(", ")
                    ))
                    // Convert ExternalDevice to Device
                    externalDevices = realtimeData.devices.map { extDevice ->
                        Device(
                            id = extDevice.deviceId.toLong(),
                            name = extDevice.deviceName,
                            type = extDevice.deviceType,
                            vpnIp = extDevice.vpnIp,
                            createdAt = extDevice.lastSeenAt ?: "",
                            lastConnected = extDevice.lastHandshake,
                            isCurrent = false
                        )
                    }
                }
                else -> {
                    // A failure here is only logged, and the load continues toward the WordPress
                    // device fallback.
                    Log.w("StatsViewModel", "Failed to get devices from External API: $externalResult")
                }
            }
        }

        // ═══════════════════════════════════════════════════════════════════
        // Step 2: Fetch WordPress API data (fallback/supplementary)
        // ═══════════════════════════════════════════════════════════════════
        viewModel._uiState.value = LoadingState("Henter statistikk fra server...")
        Log.d("StatsViewModel", "Fetching stats from WordPress API")

        // Going past 15000 ms cancels the fetch and throws TimeoutCancellationException. That
        // skips every remaining step and lands in the timeout handler at the end. This result is
        // needed by every later branch, so it is fetched whatever the VPN state.
        val result = withTimeout(15000) {
            fetchStats(viewModel)
        }
        Log.d("StatsViewModel", "WordPress Stats API call completed: ${result::class.simpleName}")

        // Only fetch devices from WordPress if External API didn't provide them
        val devicesResult = if (externalDevices == null) {
            // Reached only when externalDevices is null; otherwise devicesResult is null and the
            // device selection below never reads it.
            viewModel._uiState.value = LoadingState("Henter enhetsinformasjon (fallback)...")
            Log.d("StatsViewModel", "Fetching devices from WordPress API (fallback)")
            // This fetch has its own 10000 ms limit, and a timeout here goes to the same handler
            // as a stats timeout.
            withTimeout(10000) {
                fetchDevices(viewModel)
            }
        } else {
            null
        }

        viewModel._uiState.value = LoadingState("Henter henvisningsdata...")
        // Referral data is requested before the stats result is checked. getOrNull turns a failed
        // fetch into null, so missing referral data leaves referralStats null instead of producing
        // an error state.
        val referralInfo = viewModel.referralRepository.fetchReferralStats().getOrNull()

        // Only the stats result chooses between the success and error outcomes; missing devices or
        // referral data never do.
        when (result) {
            is StatsSuccess -> {
                val stats = result.data
                Log.d("StatsViewModel", "Stats data received successfully")

                viewModel._uiState.value = LoadingState("Henter VPN-data fra tunnel...")
                Log.d("StatsViewModel", "Fetching WireGuard tunnel stats")

                // Tunnel stats are read only on the success path. The result is a four-part value:
                // total bytes, rx bytes, tx bytes and current session length in seconds.
                val tunnelStats = withTimeout(5000) {
                    // Runs under a 5000 ms limit. Only this success path reads tunnel counters, so
                    // an error result never waits on them.
                    TrafficStatsCollector(viewModel, null).invoke(this, null) as LongQuad
                }

                // ═══════════════════════════════════════════════════════════════
                // Build device display list
                // Priority: External API > WordPress API
                // ═══════════════════════════════════════════════════════════════
                val displayDevices = when {
                    // Branch order sets the priority: a non-null external list wins even when it
                    // is empty, then WordPress devices, then an empty default. External lists get
                    // a fixed limit of 5, while WordPress supplies its own maxDevices. For
                    // example, WordPress Success with 2 devices and maxDevices 3 shows 2 of 3.
                    externalDevices != null -> {
                        Log.d("StatsViewModel", "Using External API devices: ${externalDevices.size} devices (REAL-TIME from VPN server)")
                        DeviceStats(
                            activeDevices = externalDevices.size,
                            maxDevices = 5,
                            deviceList = externalDevices
                        )
                    }
                    // devicesResult is null whenever external devices were used, so this branch
                    // can match only in the fallback case. A WordPress result that is not Success
                    // falls through to the empty default.
                    devicesResult is DevicesResult.Success -> {
                        Log.d("StatsViewModel", "Using WordPress devices (fallback): ${devicesResult.devices.size} devices")
                        DeviceStats(
                            activeDevices = devicesResult.devices.size,
                            maxDevices = devicesResult.maxDevices,
                            deviceList = devicesResult.devices
                        )
                    }
                    else -> {
                        Log.w("StatsViewModel", "No devices available from any source")
                        DeviceStats(
                            activeDevices = 0,
                            maxDevices = 5,
                            deviceList = emptyList()
                        )
                    }
                }

                Log.d("StatsViewModel", "Successfully assembled all stats, updating UI (externalApi=${externalApiStats != null}, externalDevices=${externalDevices != null})")

                // ═══════════════════════════════════════════════════════════════
                // Build block stats, preferring External API counters where
                // present and falling back to WordPress values otherwise
                // ═══════════════════════════════════════════════════════════════
                val blockStats = if (externalApiStats != null) {
                    // Each category count from blockedByType replaces the WordPress value only
                    // when its key is present. For malware and phishing, a missing key falls back
                    // to the WordPress daily value and then to 0. For example, a map holding only
                    // ad_blocked=40, with WordPress phishing null, gives 40 ads and 0 phishing.
                    val blockedByCategory = externalApiStats.blockedByType
                    Log.d("StatsViewModel", "Using enriched External API security stats")
                    // Trackers and all-time totals always come from WordPress, while today's
                    // threat count always comes from the external stats in this branch.
                    SecurityStats(
                        stats.allTime.blockedTotal,
                        blockedByCategory["ad_blocked"] ?: stats.today.effectiveAdsBlocked,
                        stats.today.effectiveTrackersBlocked,
                        externalApiStats.threatsBlockedToday,
                        blockedByCategory["malware_blocked"] ?: stats.today.malware ?: 0,
                        blockedByCategory["phishing_blocked"] ?: stats.today.phishing ?: 0,
                        stats.allTime.adsBlocked,
                        stats.allTime.trackersBlocked,
                        stats.allTime.threatsBlocked
                    )
                } else {
                    // Same argument order as the external branch, with every value from WordPress
                    // and null malware or phishing counts shown as 0.
                    SecurityStats(
                        stats.allTime.blockedTotal,
                        stats.today.effectiveAdsBlocked,
                        stats.today.effectiveTrackersBlocked,
                        stats.today.threatsBlocked,
                        stats.today.malware ?: 0,
                        stats.today.phishing ?: 0,
                        stats.allTime.adsBlocked,
                        stats.allTime.trackersBlocked,
                        stats.allTime.threatsBlocked
                    )
                }

                // Tunnel parts a, b and c fill the byte counters, and WordPress supplies the
                // saved-data figures for today and for all time.
                val dataUsage = DataUsage(
                    tunnelStats.a,
                    tunnelStats.b,
                    tunnelStats.c,
                    stats.today.dataSavedMb,
                    stats.allTime.dataSavedMb
                )

                // Part d of the tunnel value, the session length, sits alongside the WordPress
                // connection-time totals.
                val connectionStatsUi = ConnectionStats(
                    stats.allTime.connectionTimeMinutes,
                    stats.connectionTimeHours,
                    tunnelStats.d
                )

                // A missing thisWeek block leaves weeklyStats null rather than zeroed.
                val weekStats = stats.thisWeek?.let { week ->
                    WeeklyStats(
                        week.blockedTotal,
                        week.effectiveAdsBlocked,
                        week.effectiveTrackersBlocked
                    )
                }

                // Copies the four referral counters into a new ReferralStatsData, or gives null
                // when the referral fetch failed.
                val referralStats = referralInfo?.let { referral ->
                    ReferralStatsData(
                        totalReferrals = referral.totalReferrals,
                        successfulReferrals = referral.successfulReferrals,
                        pendingReferrals = referral.pendingReferrals,
                        bonusDaysEarned = referral.bonusDaysEarned
                    )
                }

                // isUsingExternalApi follows only the security stats, so it can be false while the
                // device list still came from the external source.
                viewModel._uiState.value = SuccessState(
                    securityStats = blockStats,
                    dataStats = dataUsage,
                    connectionStats = connectionStatsUi,
                    weeklyStats = weekStats,
                    referralStats = referralStats,
                    deviceStats = displayDevices,
                    externalStats = externalApiStats,
                    isUsingExternalApi = externalApiStats != null
                )
            }
            is StatsError -> {
                Log.e("StatsViewModel", "Stats API returned error: ${result.message}")
                DebugLog.logError(
                    tag = "StatsViewModel",
                    eventName = "stats_api_error",
                    errorMessage = result.message,
                    params = mapOf("source" to "wordpress_api")
                )

                // Server errors get code 3002, and the server's message goes only into the
                // technical details, not into the text the user sees.
                val errorInfo = ErrorInfo(
                    "\ud83d\udcca Kunne ikke hente statistikk\n\n" +
                            "Serveren svarte ikke som forventet.\n\n" +
                            "Pr\u00f8v igjen om litt. Kontakt support hvis problemet fortsetter.",
                    3002,
                    "StatsResult.Error: ${result.message}"
                )
                viewModel._uiState.value = ErrorState(
                    message = errorInfo.messageNo,
                    errorCode = errorInfo.code,
                    debugJson = errorInfo.technicalDetails()
                )
            }
        }
    } catch (e: TimeoutCancellationException) {
        // This clause comes before the generic one because TimeoutCancellationException is itself
        // a CancellationException. Without it, the rethrow below would propagate timeouts instead
        // of showing an error state.
        Log.e("StatsViewModel", "Stats loading timeout", e)

        DebugLog.logError(
            tag = "StatsViewModel",
            eventName = "stats_timeout",
            errorMessage = "Timeout loading stats",
            params = mapOf("timeout_ms" to "15000"),
            throwable = e
        )

        // Code 3001 marks timeouts from any of the limited calls, and the detail records the
        // exception message.
        val errorInfo = ErrorInfo(
            "\u23f1\ufe0f Tok for lang tid\n\n" +
                    "Statistikken brukte for lang tid p\u00e5 \u00e5 laste. Dette kan skje ved treg internett-tilkobling.\n\n" +
                    "Sjekk internett-hastigheten din og pr\u00f8v igjen.",
            3001,
            "Timeout after ${e.message}"
        )
        viewModel._uiState.value = ErrorState(
            message = errorInfo.messageNo,
            errorCode = errorInfo.code,
            debugJson = errorInfo.technicalDetails()
        )
    } catch (e: Exception) {
        // Real coroutine cancellation is rethrown so that it completes, and no error state is
        // published for it.
        if (e is CancellationException) throw e
        Log.e("StatsViewModel", "Stats loading failed with exception", e)
        DebugLog.logError(
            tag = "StatsViewModel",
            eventName = "stats_exception",
            errorMessage = e.message ?: "Unknown",
            params = mapOf("exception_type" to e.javaClass.simpleName),
            throwable = e
        )

        // Code 2099 covers every other failure. The technical details hold the exception type, its
        // message and at most the first 500 characters of the stack trace.
        val errorInfo = ErrorInfo(
            "\ud83d\ude15 Noe gikk galt\n\n" +
                    "Vi klarte ikke \u00e5 laste statistikken din.\n\n" +
                    "Sjekk at du har internett og pr\u00f8v igjen. Kontakt support hvis det fortsetter.",
            2099,
            "${e::class.simpleName}: ${e.message}\n${e.stackTraceToString().take(500)}"
        )
        viewModel._uiState.value = ErrorState(
            message = errorInfo.messageNo,
            errorCode = errorInfo.code,
            debugJson = errorInfo.technicalDetails()
        )
    }
}
