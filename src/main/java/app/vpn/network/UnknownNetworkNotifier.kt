/*
 * Posts a notification offering to enable VPN when the device joins a Wi-Fi network whose name is
 * not in the trusted list. Each call to run receives a (status, name) pair and records that name
 * as the new baseline before any check. It then stops if the VPN is connected or if this is the
 * first call. Otherwise it checks, in order, for a new Wi-Fi name, the trusted list, the
 * notification setting and the notification permission before it builds and posts the prompt.
 */
package app.vpn.network

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.vpn.account.SettingsRepository
import app.vpn2.ConnectedState
import app.vpn2.NetworkKind
import app.vpn2.VpnManager
import app.vpn2.WifiNetwork
import kotlinx.coroutines.flow.first
import no.gartetra.app.MainActivity
import no.gartetra.app.R
import java.util.concurrent.atomic.AtomicInteger

internal class UnknownNetworkNotifier(
    private val context: Context,
    private val settings: SettingsRepository,
    private val vpnManager: VpnManager,
    private val notificationCounter: AtomicInteger,
    private val notificationSender: NotificationManagerCompat
) {

    /**
     * Both fields are updated on every call, including calls that return early. A network joined
     * while the VPN is connected therefore becomes the baseline and is not reported later when the
     * VPN disconnects.
     */
    private var lastNetworkName: String? = null
    private var hasBaseline = false

    suspend fun run(current: Pair<NetworkKind?, String?>) {
        val (networkStatus, networkName) = current

        val previousName = lastNetworkName
        val hadBaseline = hasBaseline
        lastNetworkName = networkName
        hasBaseline = true

        // This check comes after the baseline update, so the name seen during a connected period
        // is still remembered.
        if (vpnManager.events.value is ConnectedState) return
        // The first call only records a baseline, so the network already in use when watching
        // starts is never reported.
        if (!hadBaseline) return

        // Varsle når vi kobler til et nytt, ukjent nettverk
        if (networkStatus is WifiNetwork && networkName != null && networkName != previousName) {
            // Stored as one comma-separated string of network names.
            val trusted = settings.trustedNetworks.first().orEmpty().split(',')
            // Each comma-separated piece is compared exactly with the network name, with no
            // trimming of spaces.
            if (!trusted.contains(networkName)) {
                if (settings.getNotificationFlow("unknown_network").first()) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        val enableVpnIntent = Intent(context, MainActivity::class.java).apply {
                            action = "ACTION_ENABLE_VPN"
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        // Request code 2 differs from the content intent's 0, so the two
                        // PendingIntents stay separate. FLAG_UPDATE_CURRENT refreshes an existing
                        // one with the same code instead of creating a duplicate.
                        val enablePending = PendingIntent.getActivity(
                            context, 2, enableVpnIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        val notification = NotificationCompat.Builder(context, "unknown_network")
                            .apply {
                                setSmallIcon(R.drawable.ic_stat_unknown_network)
                                setContentTitle("📶 Ukjent nettverk oppdaget")
                                setContentText("Du koblet til \"$networkName\". Vil du aktivere VPN?")
                                setPriority(NotificationCompat.PRIORITY_DEFAULT)

                                val launchIntent = Intent(context, MainActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                }
                                setContentIntent(
                                    PendingIntent.getActivity(
                                        context, 0, launchIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    )
                                )
                                addAction(R.drawable.ic_vpn_key, "Aktiver VPN", enablePending)
                                setAutoCancel(true)
                            }
                            .build()

                        // Each prompt gets a new id from the shared counter, so a later network's
                        // prompt is added beside earlier ones rather than replacing them.
                        val id = notificationCounter.incrementAndGet()
                        notificationSender.notify(id, notification)
                    }
                }
            }
        }
    }
}
