package app.vpn.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class NetworkWatchStarter(
    private val networkMonitor: NetworkMonitor,
    private val notifier: UnknownNetworkNotifier
) {
    fun start(scope: CoroutineScope) {
        scope.launch {
            // combine emits nothing until both flows have produced a value, then emits on every
            // change of either.
            // Each change is handled in order, so a run still reading settings completes and its
            // prompt is shown.
            combine(networkMonitor.networkStatus, networkMonitor.networkName) { status, name -> Pair(status, name) }
                .collect { current ->
                    notifier.run(current)
                }
        }
    }
}
