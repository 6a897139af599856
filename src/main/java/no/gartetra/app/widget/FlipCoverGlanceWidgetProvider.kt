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
import app.widget.update.FlipCoverGlanceAction
import app.widget.update.FlipCoverGlanceUpdate

/**
 * Flip-cover widget: the FLIP_GLANCE_TOGGLE broadcast toggles the VPN, and drawing is delegated to
 * FlipCoverGlanceUpdate.
 */
class FlipCoverGlanceWidgetProvider : AppWidgetProvider(), KoinComponent {
    val vpnManager: Lazy<VpnManager> = inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Koin must be started before the first use of vpnManager; inject is lazy, so resolution
     * happens there.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent)
        if (intent.action == "no.skyvpn.app.widget.FLIP_GLANCE_TOGGLE") launchAsync(scope) {
            FlipCoverGlanceAction(this).execute()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        launchAsync(scope) {
            FlipCoverGlanceUpdate(this, appWidgetIds, context, appWidgetManager).execute()
        }
    }
}
