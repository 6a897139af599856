package no.gartetra.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import app.vpn2.VpnManager

/**
 * The STATUS_TOGGLE_VPN broadcast toggles the VPN; drawing goes through updateWidgets.
 */
class VPNStatusWidgetProvider : AppWidgetProvider(), KoinComponent {
    /**
     * getKoin comes before the inject delegates, but they are lazy, so Koin is read only on first
     * use.
     */
    override fun getKoin(): Koin = GlobalContext.get()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val vpnController: VpnManager by inject()
    private val dependencies: VpnManager by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (intent.action == "no.skyvpn.app.widget.STATUS_TOGGLE_VPN") scope.launch {
            vpnController.toggle()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        scope.launch {
            vpnController.updateWidgets(context, appWidgetManager, appWidgetIds)
        }
    }
}
