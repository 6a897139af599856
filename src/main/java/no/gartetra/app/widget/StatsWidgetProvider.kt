/*
 * Refreshes stats widgets by passing each update request to the VPN manager on a main-thread
 * scope. formatCount shortens large counts to K and M form for display.
 */
package no.gartetra.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import app.vpn2.VpnManager

class StatsWidgetProvider : AppWidgetProvider(), KoinComponent {
    private val vpnManager: VpnManager by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun getKoin(): Koin = GlobalContext.get()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        launchAsync(scope) {
            get<VpnManager>().updateStatsWidgets(context, appWidgetManager, appWidgetIds)
        }
    }

    companion object {
        @JvmStatic
        fun formatCount(count: Int): String {
            // Thresholds are checked from largest down, keeping one decimal in the default
            // locale's format: 1_500 gives 1.5K, 2_345_678 gives 2.3M, and 999 or any negative
            // count is printed unchanged.
            return when {
                count >= 1_000_000 -> "%.1fM".format(count / 1_000_000.0)
                count >= 1_000 -> "%.1fK".format(count / 1_000.0)
                else -> "$count"
            }
        }
    }
}
