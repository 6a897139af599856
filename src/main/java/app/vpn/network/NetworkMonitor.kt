/*
 * Turns ConnectivityManager default-network callbacks into flows of the network kind and the Wi-Fi
 * name. One callbackFlow registers the callback while it is collected and unregisters it when
 * collection ends. Each capability change sends a pair of kind and name, and a lost network sends
 * a pair of nulls. networkStatus and networkName each map one half of that pair.
 */
package app.vpn.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import app.vpn2.WifiNetwork
import app.vpn2.NetworkKind
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

/**
 * The device's default network from ConnectivityManager: its kind (null while there is none) and,
 * on Wi-Fi, its name (SSID).
 */
class NetworkMonitor(context: Context) {
    /**
     * A missing ConnectivityManager throws here, at construction. The Wi-Fi manager may be null,
     * and then wifiName yields null.
     */
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    private val wifi = context.applicationContext.getSystemService(WifiManager::class.java)

    /**
     * This flow is cold, so every collector, including separate collectors of the two mapped
     * flows, registers its own callback.
     */
    private val current: Flow<Pair<NetworkKind?, String?>> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Only the transport decides the kind: Wi-Fi gets a name, and any other transport
                // counts as Other with no name. trySend drops a value instead of suspending inside
                // the callback when the channel is full.
                trySend(
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) WifiNetwork to wifiName()
                    else NetworkKind.Other to null
                )
            }

            override fun onLost(network: Network) {
                // A null kind and a null name both mean there is no default network.
                trySend(null to null)
            }
        }
        connectivity.registerDefaultNetworkCallback(callback)
        // awaitClose holds the flow open until the collector cancels. It then unregisters the
        // callback, so the callback does not outlive collection.
        awaitClose { connectivity.unregisterNetworkCallback(callback) }
    }

    val networkStatus: Flow<NetworkKind?> = current.map { it.first }
    val networkName: Flow<String?> = current.map { it.second }

    // The SSID comes quoted; an unreadable one is reported as "<unknown ssid>".
    @Suppress("DEPRECATION")
    private fun wifiName(): String? =
        wifi?.connectionInfo?.ssid?.removeSurrounding("\"")?.takeIf { it.isNotEmpty() && it != "<unknown ssid>" }
}
