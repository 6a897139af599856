/*
 * Keeps the dashboard in step with the VPN connection for as long as the caller collects,
 * remembering the last seen state locally. Every ConnectedState emission copies the connected
 * config's address and server name into connectionInfo. Only an entry into ConnectedState from
 * another state logs and calls refreshStats.
 */
package app.dashboard

import app.debuglog.DebugLog
import app.servers.VpnServer
import app.vpn2.ConnectedState
import app.vpn2.ManagerState
import app.vpn2.DisconnectedState
import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.ConfigCollectJob() {
        // Starting from DisconnectedState means a first emission of ConnectedState counts as a new
        // connection and triggers refreshStats.
        var previousVpnState: ManagerState = DisconnectedState
        connectionState.collect { vpnState ->
            // The connection card: the tunnel address and server of the config connected with.
            if (vpnState is ConnectedState) vpnManager.connectedConfig?.let { c ->
                connectionInfo.update { it.copy(ip = c.address, serverName = VpnServer(c).name) }
            }
            // Fires only on the edge, e.g. Disconnected then Connected; a repeated Connected
            // emission does not refresh again.
            if (previousVpnState !is ConnectedState && vpnState is ConnectedState) {
                DebugLog.logEvent("HomeViewModel", "vpn_connected_detected", mapOf(
                    "previous_state" to previousVpnState.toString(),
                    "current_state" to "CONNECTED",
                    "triggering_stats_refresh" to true
                ))
                refreshStats()
            }
            if (previousVpnState != vpnState) {
                DebugLog.logEvent("HomeViewModel", "vpn_state_changed", mapOf(
                    "previous_state" to previousVpnState.toString(),
                    "current_state" to vpnState.toString()
                ))
                // Updated after the edge check, which needs the old value.
                previousVpnState = vpnState
            }
        }
    }
