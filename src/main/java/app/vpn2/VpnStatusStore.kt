/*
 * Owns the vpn_status notification channel and posts the disconnected notice. The channel is
 * created in init, so it exists before showVpnDisconnected posts to it. manager is lateinit and
 * has to be assigned before anything reads it.
 */
package app.vpn2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.vpn.account.SettingsRepository
import no.gartetra.app.MainActivity
import no.gartetra.app.R

/**
 * The VPN status notices: the "VPN disconnected" notification (id 100), which both the tunnel-state
 * callback and VpnDisconnectHandler post and cancel. VpnManager gets it as its fourth parameter
 * and the network watchers through NetworkWatchCoordinator.
 */
class VpnStatusStore(
    private val context: Context,
    settings: SettingsRepository
) {
    /**
     * This is assigned after construction because VpnManager itself receives this store. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var manager: VpnManager

    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    init {
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(CHANNEL, "VPN-varsler", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    fun showVpnDisconnected() {
        // Tapping the notice opens MainActivity. The fixed request code 4 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent across posts.
        val open = PendingIntent.getActivity(
            context, 4, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_vpn_notification)
            .setContentTitle("VPN frakoblet")
            .setContentText("Du er ikke lenger beskyttet")
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The fixed id 100 makes a repeat post replace the earlier notice instead of adding
        // another, and the same id cancels it.
        notificationManager.notify(100, notification)
    }

    private companion object {
        const val CHANNEL = "vpn_status"
    }
}
