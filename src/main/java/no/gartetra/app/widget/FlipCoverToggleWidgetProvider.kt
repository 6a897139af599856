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
 * Flip-cover toggle widget: the FLIP_TOGGLE_VPN broadcast toggles the VPN, and drawing goes
 * through VpnManager.updateWidgets.
 */
class FlipCoverToggleWidgetProvider : AppWidgetProvider(), KoinComponent {
    private val dependencies: VpnManager by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Resolves from the global Koin context, so Koin must be started before dependencies is first
     * read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (intent.action == "no.skyvpn.app.widget.FLIP_TOGGLE_VPN") scope.launch {
            dependencies.toggle()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        scope.launch {
            dependencies.updateWidgets(context, appWidgetManager, appWidgetIds)
        }
    }
}
