/*
 * Adds one to connectionInfo.connectedSinceSeconds about once a second while connected. Nothing
 * here resets the count, so it holds its value while disconnected.
 */
package app.dashboard

import app.debuglog.DebugLog
import app.vpn2.ConnectedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

internal suspend fun HomeViewModel.ConnectionTimerJob() {
        try {
            while (true) {
                delay(1000L)

                if (connectionState.value is ConnectedState) {
                    connectionInfo.update { current ->
                        current.copy(
                            connectedSinceSeconds = current.connectedSinceSeconds + 1
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so the loop ends when its scope is cancelled; any other exception is logged
            // below and stops the timer for good.
            throw e
        } catch (e: Exception) {
            DebugLog.logError("HomeViewModel", "connection_timer_error", e.message ?: "Unknown")
        }
    }
