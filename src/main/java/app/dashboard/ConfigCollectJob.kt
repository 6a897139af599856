package app.dashboard

import app.debuglog.DebugLog
import app.vpn2.ConnectedState
import app.vpn2.ConnectionState
import app.vpn2.DisconnectedState

internal suspend fun HomeViewModel.ConfigCollectJob() {
        // Starting as DisconnectedState makes an already-connected first emission count as a fresh
        // connection.
        var previousVpnState: ConnectionState = DisconnectedState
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
                    "previous_state" to previousVpnState.stateType.name,
                    "current_state" to vpnState.stateType.name
                ))
                previousVpnState = vpnState
            }
        }
    }
