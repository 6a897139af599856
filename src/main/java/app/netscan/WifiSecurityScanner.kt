package app.netscan

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.vpn2.ConnectedState
import app.vpn2.VpnManager

/** Checks the network the device is on: Wi-Fi or not, whether the Wi-Fi is encrypted, VPN on or off. */
class WifiSecurityScanner(internal val context: Context, private val vpnManager: VpnManager) {

    /** One line of the result; [ok] false is a risk. */
    data class Finding(val title: String, val ok: Boolean, val detail: String)

    fun scan(): List<Finding> {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val onWifi = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val wifi = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        val open = onWifi && wifi.currentSecurityType == WifiInfo.SECURITY_TYPE_OPEN
        val vpnOn = vpnManager.events.value is ConnectedState
        return listOf(
            Finding("Nettverk", true, if (onWifi) "WiFi: ${wifi.ssid}" else "Ikke WiFi"),
            Finding("Kryptering", !open, if (open) "Åpent WiFi – trafikken kan leses av andre" else "Ingen åpent WiFi"),
            Finding("VPN", vpnOn, if (vpnOn) "VPN er på – trafikken er kryptert" else "VPN er av"),
        )
    }
}
