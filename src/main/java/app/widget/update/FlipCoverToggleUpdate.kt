/*
 * Redraws every flip-cover toggle widget from the first VPN state the events flow yields. The
 * state selects a shield icon and a background drawable. The button is then wired to broadcast a
 * toggle action back to FlipCoverToggleWidgetProvider before each widget is pushed.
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
import no.gartetra.app.R
import no.gartetra.app.widget.FlipCoverToggleWidgetProvider

class FlipCoverToggleUpdate(
    private val provider: FlipCoverToggleWidgetProvider,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager
) {
    suspend fun execute() {
        val status = provider.vpnManager.value.events.first()

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_flip_toggle_enhanced)

            // Velg ikon basert på status
            val icon = when (status) {
                ConnectedState -> R.drawable.checkmark_shield_16_filled
                ConnectingState -> R.drawable.shield_16_filled
                // Disconnected and error share the dismiss icon, and because this when has no
                // else, any new state type needs a branch here.
                DisconnectedState, is ErrorEvent -> R.drawable.dismiss_shield_16_filled
            }

            views.setImageViewResource(R.id.toggle_logo, icon)

            // Setter bakgrunnen direkte
            val bgRes = when (status) {
                ConnectedState -> R.drawable.widget_connected_bg
                ConnectingState -> R.drawable.widget_connecting_bg
                else -> R.drawable.widget_disconnected_bg
            }
            // RemoteViews invokes setBackgroundResource on the button by method name, passing
            // bgRes as its int argument.
            views.setInt(R.id.toggle_static_button, "setBackgroundResource", bgRes)

            // Sett click listener
            val intent = Intent(context, FlipCoverToggleWidgetProvider::class.java).apply {
                action = "no.skyvpn.app.widget.FLIP_TOGGLE_VPN"
            }
            // Request code 10 and an identical intent on every pass give all toggle widgets one
            // shared PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Sett pending intent
            views.setOnClickPendingIntent(R.id.toggle_static_button, pendingIntent)

            // Oppdater widgeten til slutt
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
