package app.vpn.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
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
            combine(networkMonitor.networkStatus, networkMonitor.networkName) { status, name -> Pair(status, name) }
                .collectLatest { current ->
                    notifier.run(current)
                }
        }
    }
}
