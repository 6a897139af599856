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
import app.widget.update.FlipCoverToggleAction
import app.widget.update.FlipCoverToggleUpdate

/**
 * Flip-cover toggle widget: the FLIP_TOGGLE_VPN broadcast toggles the VPN, and drawing goes
 * through FlipCoverToggleUpdate.
 */
class FlipCoverToggleWidgetProvider : AppWidgetProvider(), KoinComponent {
    val vpnManager: Lazy<VpnManager> = inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Resolves from the global Koin context, so Koin must be started before vpnManager is first
     * read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (intent.action == "no.skyvpn.app.widget.FLIP_TOGGLE_VPN") launchAsync(scope) {
            FlipCoverToggleAction(this).execute()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        launchAsync(scope) {
            FlipCoverToggleUpdate(this, appWidgetIds, context, appWidgetManager).execute()
        }
    }
}
