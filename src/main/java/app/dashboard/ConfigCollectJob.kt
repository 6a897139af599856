package app.dashboard

import app.debuglog.DebugLog
import app.vpn2.ConnectedState
import app.vpn2.ManagerState
import app.vpn2.DisconnectedState

internal suspend fun HomeViewModel.ConfigCollectJob() {
        // Starting as DisconnectedState makes an already-connected first emission count as a fresh
        // connection.
        var previousVpnState: ManagerState = DisconnectedState
        connectionState.collect { vpnState ->
            if (previousVpnState == DisconnectedState && vpnState is ConnectedState) {
                DebugLog.logEvent("HomeViewModel", "vpn_connected_detected", mapOf(
                    "previous_state" to "DISCONNECTED",
                    "current_state" to "CONNECTED",
                    "triggering_stats_refresh" to true
                ))
                // Awaited inline, so the collector handles no further states until the refresh
                // returns.
                refreshStats()
            }
            if (previousVpnState != vpnState) {
                DebugLog.logEvent("HomeViewModel", "vpn_state_changed", mapOf(
                    "previous_state" to previousVpnState.toString(),
                    "current_state" to vpnState.toString()
                ))
                previousVpnState = vpnState
            }
        }
    }
