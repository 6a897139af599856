/*
 * Runs a foreground service whose ongoing notification shows that the VPN is connected. onCreate
 * registers the low-importance channel the notification is posted on, and onStartCommand then
 * switches on the intent action. START_VPN_SERVICE builds the notification, with a tap that opens
 * MainActivity and a disconnect button, and moves the service to the foreground. STOP_VPN_SERVICE
 * is the action that button sends back to this same service; it starts a disconnect and shuts the
 * service down.
 */
package no.gartetra.app.vpn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.vpn2.VpnManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.gartetra.app.MainActivity
import no.gartetra.app.R
import org.koin.core.context.GlobalContext

class VPNNotificationService : Service() {

    private lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent?): IBinder? {
        return null // VPNNotificationService er ikke en bundet tjeneste
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Opprett en notifikasjonkanal
        val channel = NotificationChannel(
            "skyvpn_vpn_channel",
            "SkyVPN Status",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Viser VPN-tilkoblingsstatus"
            setShowBadge(false)
        }
        notificationManager.createNotificationChannel(channel)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other action does nothing here but still returns the non-sticky
        // result.
        when (intent?.action) {
            "START_VPN_SERVICE" -> {
                val notificationIntent = Intent(this, MainActivity::class.java).apply {
                    setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // Legg til en "Koble fra"-knapp i notifikasjonen
                val disconnectIntent = Intent(this, VPNNotificationService::class.java).apply {
                    // Pointing the button at this service with the stop action sends the tap back
                    // into onStartCommand.
                    action = "STOP_VPN_SERVICE"
                }
                val disconnectPendingIntent = PendingIntent.getService(
                    this, 0, disconnectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The channel id must match the one registered in onCreate, or Android 8 and later
                // will not show the notification.
                val notification = NotificationCompat.Builder(this, "skyvpn_vpn_channel")
                    .apply {
                        setContentTitle("SkyVPN Tilkoblet")
                        setContentText("Du er beskyttet \uD83D\uDEE1\uFE0F")
                        setSmallIcon(R.drawable.ic_vpn_notification)
                        setOngoing(true)
                        setContentIntent(pendingIntent)
                        addAction(R.drawable.ic_disconnect, "Koble fra", disconnectPendingIntent)
                    }
                    .build()

                startForeground(1001, notification) // Start tjenesten i forgrunnen
            }
            "STOP_VPN_SERVICE" -> {
                // "Koble fra" in the notification: the tunnel goes down, then the notice goes.
                CoroutineScope(Dispatchers.IO).launch { GlobalContext.get().get<VpnManager>().disconnect() }
                // The disconnect runs on a new IO scope that nothing waits on, so the notification
                // is removed and the service stops before the tunnel has finished closing.
                stopForeground(STOP_FOREGROUND_REMOVE) // Stopper foreground-tjenesten
                stopSelf()
            }
        }
        // Non-sticky means that if the system kills the service, it is not recreated until another
        // start command arrives.
        return START_NOT_STICKY
    }
}
