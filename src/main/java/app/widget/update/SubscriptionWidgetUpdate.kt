/*
 * Redraws every subscription widget from two values read once from settings, a status string and a
 * remaining-day count. The status string chooses the icon and both texts, and the day count
 * appears only during a trial. Tapping the widget root broadcasts a purchase action to
 * SubscriptionWidgetProvider.
 */
package app.widget.update

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import kotlinx.coroutines.flow.first
import no.gartetra.app.R
import no.gartetra.app.widget.SubscriptionWidgetProvider

class SubscriptionWidgetUpdate(
    private val provider: SubscriptionWidgetProvider,
    private val appWidgetIds: IntArray,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager
) {
    suspend fun execute() {
        // A null status becomes "unknown", which matches no case below and so lands in the else
        // branches.
        val status = provider.settings.value.subscriptionStatus.first().let { it ?: "unknown" }
        // A null day count becomes 0, so a trial with no count shows "0 dager".
        val rem = provider.settings.value.daysRemaining.first() ?: 0

        // Iterer over alle widget-ID-er
        for (appWidgetId in appWidgetIds) {

            val views = RemoteViews(context.packageName, R.layout.widget_subscription_sizeable)

            // Velg ikon basert på status
            val icon = when (status) {
                "active" -> R.drawable.checkmark_shield_16_filled
                "trial" -> R.drawable.alert_16_filled
                "expired" -> R.drawable.dismiss_shield_16_filled
                else -> R.drawable.shield_16_filled
            }
            views.setImageViewResource(R.id.widget_subscription_logo, icon)

            // Velg tekst basert på status
            when (status) {
                "active" -> {
                    views.setTextViewText(R.id.widget_subscription_days, "Premium")
                    views.setTextViewText(R.id.widget_subscription_cta, "Aktivt abonnement")
                }
                "trial" -> {
                    // With status "trial" and 5 days left, this shows "5 dager" above the trial
                    // text.
                    views.setTextViewText(R.id.widget_subscription_days, "$rem dager")
                    views.setTextViewText(R.id.widget_subscription_cta, "igjen av prøveperioden")
                }
                "expired" -> {
                    views.setTextViewText(R.id.widget_subscription_days, "Utløpt")
                    views.setTextViewText(R.id.widget_subscription_cta, "Trykk for å fornye")
                }
                else -> {
                    // Any status other than the three exact lowercase strings, such as "Active",
                    // ends up here.
                    views.setTextViewText(R.id.widget_subscription_days, "Ukjent")
                    views.setTextViewText(R.id.widget_subscription_cta, "Åpne appen")
                }
            }

            // Sett click listener
            val intent = Intent(context, SubscriptionWidgetProvider::class.java).apply {
                action = "no.skyvpn.app.widget.OPEN_PURCHASE"
            }
            // Request code 3 with the same intent on each pass means every subscription widget
            // shares one PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_subscription_root, pendingIntent)

            // Oppdater widgeten til slutt
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
