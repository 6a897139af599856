/*
 * Backs the subscription widget. Redraws are delegated to SubscriptionWidgetUpdate on a
 * main-thread scope, and the OPEN_PURCHASE broadcast opens the purchase page in whichever app
 * handles web links.
 */
package no.gartetra.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import app.vpn.account.SettingsRepository
import app.widget.update.SubscriptionWidgetUpdate

class SubscriptionWidgetProvider : AppWidgetProvider(), KoinComponent {
    val settings: Lazy<SettingsRepository> = inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context, intent: Intent) {
        // Calling super first keeps the standard widget broadcasts routed to onUpdate.
        super.onReceive(context, intent)
        // Only OPEN_PURCHASE is handled here; drawing goes through SubscriptionWidgetUpdate.
        if (intent.action == "no.skyvpn.app.widget.OPEN_PURCHASE") {
            // This local intent hides the received one from here on.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/purchase/"))
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            context.startActivity(intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        launchAsync(scope) {
            SubscriptionWidgetUpdate(this, appWidgetIds, context, appWidgetManager).execute()
        }
    }
}
