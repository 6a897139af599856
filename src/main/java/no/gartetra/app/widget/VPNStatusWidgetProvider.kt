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
import app.widget.update.VPNStatusAction
import app.widget.update.VPNStatusUpdate

/**
 * The STATUS_TOGGLE_VPN broadcast toggles the VPN; drawing goes through VPNStatusUpdate.
 */
class VPNStatusWidgetProvider : AppWidgetProvider(), KoinComponent {
    /**
     * getKoin comes before the inject delegate, but it is lazy, so Koin is read only on first
     * use.
     */
    override fun getKoin(): Koin = GlobalContext.get()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val vpnManager: Lazy<VpnManager> = inject()

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (intent.action == "no.skyvpn.app.widget.STATUS_TOGGLE_VPN") launchAsync(scope) {
            VPNStatusAction(this).execute()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        launchAsync(scope) {
            VPNStatusUpdate(this, appWidgetIds, context, appWidgetManager).execute()
        }
    }
}
