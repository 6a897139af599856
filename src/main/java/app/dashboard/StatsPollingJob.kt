/*
 * Every 60 seconds, reads the current connection state and, only when it is ConnectedState, starts
 * refreshStats without waiting for it to finish.
 */
package app.dashboard

import app.debuglog.DebugLog
import app.vpn2.ConnectedState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal suspend fun HomeViewModel.StatsPollingJob() {
        try {
            while (true) {
                delay(60000L)
                
                val vpnState = connectionState.value
                if (vpnState is ConnectedState) {
                    DebugLog.logEvent("HomeViewModel", "stats_polling",
                        mapOf(
                            "interval" to "60s",
                            "vpn_connected" to true
                        ))
                    // As a separate coroutine, a slow refresh does not delay the next tick, and an
                    // exception inside refreshStats is not caught by this try.
                    viewModelScope.launch {
                        refreshStats()
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation ends polling; any other exception is logged and also ends it.
            throw e
        } catch (e: Exception) {
            DebugLog.logError("HomeViewModel", "stats_polling_error", e.message ?: "Unknown")
        }
    }
