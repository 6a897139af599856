/*
 * Redraws every flip-cover glance widget from one snapshot of VPN state and uptime. The state
 * picks the icon, status text and location label, and uptime becomes a clock string only while
 * connected. Each view also gets a tap that broadcasts a toggle action to
 * FlipCoverGlanceWidgetProvider.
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
import no.gartetra.app.widget.FlipCoverGlanceWidgetProvider

class FlipCoverGlanceUpdate(
    private val provider: FlipCoverGlanceWidgetProvider,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager
) {
    suspend fun execute() {
        // Suspends until the events flow yields a value and uses only that first one, so the
        // widget shows a snapshot and does not follow later changes.
        val status = provider.vpnManager.value.events.first()
        val uptimeMs = provider.vpnManager.value.getConnectionUptime()
        // Whole seconds by integer division: 125999 ms becomes 125.
        val seconds = uptimeMs / 1000

        // State and uptime are read once before the loop, so every widget id shows the same
        // values.
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_flip_glance)

            val connected = (status == ConnectedState)

            // Status Logo
            val logoRes = when (status) {
                ConnectedState -> R.drawable.checkmark_shield_16_filled
                ConnectingState -> R.drawable.shield_16_filled
                // The when has no else, so status must be one of these four kinds, and a new state
                // type needs a branch here to compile.
                DisconnectedState, is ErrorEvent -> R.drawable.dismiss_shield_16_filled
            }

            views.setImageViewResource(R.id.status_animated_icon, logoRes)

            // Status Tekst
            val statusText = when (status) {
                ConnectedState -> "🟢 Beskyttet"
                ConnectingState -> "🟡 Kobler til..."
                DisconnectedState -> "🔴 Ubeskyttet"
                is ErrorEvent -> "⚠️ Feil"
            }
            views.setTextViewText(R.id.status_text, statusText)

            // Location
            views.setTextViewText(R.id.status_location, if (connected) "Oslo-1" else "—")

            // Runtime
            val runtime = if (status == ConnectedState) {
                // 3725 s gives 1 h, 2 min and 5 s and prints 1:02:05, while 125 s has zero hours
                // and prints 02:05.
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val secs = seconds % 60
                if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, secs)
                else String.format("%02d:%02d", minutes, secs)
            } else {
                "--:--"
            }
            views.setTextViewText(R.id.status_runtime, runtime)

            // Click listener (Send en egen Broadcast)
            val toggleIntent = Intent(context, FlipCoverGlanceWidgetProvider::class.java).apply {
                action = "no.skyvpn.app.widget.FLIP_GLANCE_TOGGLE"
            }
            // The intent and request code 11 are the same on every pass, so all glance widgets
            // share one PendingIntent and a tap does not identify which widget was pressed.
            val togglePendingIntent = PendingIntent.getBroadcast(
                context, 11, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.status_animated_button, togglePendingIntent)

            // Tving oppdatering av RemoteViews
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
