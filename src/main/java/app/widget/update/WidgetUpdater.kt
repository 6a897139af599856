/*
 * Redraws each given home-screen widget from one snapshot of the VPN state. update suspends for
 * the first event from the provider's VPN. For each widget id it then builds fresh RemoteViews,
 * picks status text, icon and button label from that state, attaches two click handlers and pushes
 * the views through AppWidgetManager.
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
import no.gartetra.app.widget.VPNWidgetProvider

class WidgetUpdater(
    private val provider: VPNWidgetProvider,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager
) {

    suspend fun update() {

        val vpn = provider.vpnDelegate.value

        // Read once before the loop, so every widget shows the same state even if it changes
        // meanwhile.
        val state = vpn.events.first()

        for (widgetId in appWidgetIds) {

            val views = RemoteViews(context.packageName, R.layout.widget_small)

            views.setTextViewText(
                R.id.tv_status,
                when (state) {
                    ConnectedState -> "Beskyttet"
                    ConnectingState -> "Kobler til..."
                    DisconnectedState -> "Ubeskyttet"
                    is ErrorEvent -> "Feil"
                }
            )

            views.setImageViewResource(
                R.id.iv_icon,
                when (state) {
                    ConnectedState -> R.drawable.green_circle
                    ConnectingState -> R.drawable.orange_circle
                    DisconnectedState,
                    is ErrorEvent -> R.drawable.red_circle
                }
            )

            views.setTextViewText(
                R.id.btn_toggle,
                when (state) {
                    ConnectedState -> "Koble fra"
                    ConnectingState -> "Vennligst vent..."
                    DisconnectedState -> "Koble til"
                    is ErrorEvent -> "Prøv igjen"
                }
            )

            // The button sends a broadcast carrying this action to VPNWidgetProvider.
            val intent = Intent(context, VPNWidgetProvider::class.java).apply {
                action = "no.skyvpn.app.widget.TOGGLE_VPN"
            }

            // FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes its extras;
            // FLAG_IMMUTABLE keeps the sender from altering it.
            val pending = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            views.setOnClickPendingIntent(R.id.btn_toggle, pending)

            // Open app when clicking widget
            val openAppIntent = Intent(context, MainActivity::class.java)
            val openAppPending = PendingIntent.getActivity(
                context,
                1,
                openAppIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            views.setOnClickPendingIntent(R.id.ll_background, openAppPending)

            // This replaces the widget's whole layout, so every view setting is reapplied on each
            // update.
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
