/*
 * Redraws every VPN status widget from one snapshot of VPN state and uptime. The state picks the
 * logo, status text and location text, and uptime is formatted as a clock only while connected.
 * Each view gets two taps: a toggle broadcast to VPNStatusWidgetProvider and a launch of
 * MainActivity.
 */
package app.widget.update

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.vpn2.ConnectedState
import app.vpn2.ConnectingState
import app.vpn2.DisconnectedState
import app.vpn2.ErrorEvent
import kotlinx.coroutines.flow.first
import no.gartetra.app.MainActivity
import no.gartetra.app.R
import no.gartetra.app.widget.VPNStatusWidgetProvider

class VPNStatusUpdate(
    private val provider: VPNStatusWidgetProvider,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager
) {

    suspend fun execute() {
        // Only the first value of the events flow is used, and the call suspends until one
        // arrives.
        val status = provider.vpnManager.value.events.first()
        // Uptime is read once before the loop, so every widget id shows the same time.
        val uptimeMs = provider.vpnManager.value.getConnectionUptime()

        // Konverter uptime til sekunder
        val seconds = uptimeMs / 1000

        for (appWidgetId in appWidgetIds) {

            val views = RemoteViews(context.packageName, R.layout.widget_vpn_status)

            // Sett opp hovedlogoen basert på status
            val connected = status == ConnectedState

            val logoRes = when (status) {
                ConnectedState -> R.drawable.checkmark_shield_16_filled
                ConnectingState -> R.drawable.shield_16_filled
                // The when has no else, so status must be one of these four kinds, and a new state
                // type needs a branch here to compile.
                DisconnectedState, is ErrorEvent -> R.drawable.dismiss_shield_16_filled
            }

            views.setImageViewResource(R.id.vpn_logo, logoRes)

            // Sett opp status-tekst
            val statusText = when (status) {
                ConnectedState -> "Beskyttet"
                ConnectingState -> "Kobler til..."
                DisconnectedState -> "Ubeskyttet"
                is ErrorEvent -> "Feil"
            }
            views.setTextViewText(R.id.vpn_status_indicator, statusText)

            // Sett opp lokasjons-tekst
            views.setTextViewText(R.id.vpn_location, if (connected) "Oslo, Norge" else "Ikke tilkoblet")

            // Sett opp kjøretid
            val runtime = if (status == ConnectedState) {
                // 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds and prints
                // 1:02:05; under an hour, 125 s prints 02:05 with no hour field.
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val secs = seconds % 60

                if (hours > 0L) {
                    "%d:%02d:%02d".format(hours, minutes, secs)
                } else {
                    "%02d:%02d".format(minutes, secs)
                }
            } else {
                "--:--"
            }
            views.setTextViewText(R.id.vpn_runtime, runtime)

            // Sett opp toggle-knapp click listener
            val toggleIntent = Intent(context, VPNStatusWidgetProvider::class.java).apply {
                action = "no.skyvpn.app.widget.STATUS_TOGGLE_VPN"
            }
            // Request code 0 and an unchanged intent make every status widget share this toggle
            // PendingIntent.
            val togglePendingIntent = PendingIntent.getBroadcast(
                context, 0, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.vpn_toggle, togglePendingIntent)

            // Sett opp container-klikk for å åpne hovedappen
            val containerIntent = Intent(context, MainActivity::class.java)
            // With FLAG_UPDATE_CURRENT, the existing PendingIntent for this intent and request
            // code 1 is reused, so all widgets share one launcher for MainActivity.
            val containerPendingIntent = PendingIntent.getActivity(
                context, 1, containerIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.vpn_status_root, containerPendingIntent)

            // Oppdater widgeten til slutt
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
