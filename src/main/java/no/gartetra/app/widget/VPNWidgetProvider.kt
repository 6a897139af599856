package no.gartetra.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import app.vpn2.VpnManager
import app.widget.update.VpnToggleJob
import app.widget.update.WidgetUpdater

/**
 * Main widget: the TOGGLE_VPN broadcast toggles the VPN, and drawing goes through
 * WidgetUpdater.
 */
class VPNWidgetProvider : AppWidgetProvider(), KoinComponent {
    val vpnDelegate: Lazy<VpnManager> = inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Resolves from the global Koin context, so Koin must be started before vpnDelegate is first
     * read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (intent.action == "no.skyvpn.app.widget.TOGGLE_VPN") launchAsync(scope) {
            VpnToggleJob(this).toggle()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        launchAsync(scope) {
            WidgetUpdater(this, appWidgetIds, context, appWidgetManager).update()
        }
    }
}
