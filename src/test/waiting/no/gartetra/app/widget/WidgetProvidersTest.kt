package no.gartetra.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.os.Looper
import android.widget.TextView
import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.TestVpn
import kotlinx.coroutines.runBlocking
import no.gartetra.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val vpn = TestVpn(context)
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    /** Places a widget of the provider (its onUpdate draws it) and reads the text of one view. */
    private fun drawn(provider: Class<out AppWidgetProvider>, layout: Int, view: Int): String {
        val id = widgets.createWidget(provider, layout)
        val text = { widgets.getViewFor(id).findViewById<TextView>(view)!!.text.toString() }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (text().isNotEmpty()) return text()
            Thread.sleep(10)
        }
        return text()
    }

    @Test
    fun vpnStateWidgetsDrawConnectedAndDisconnected() {
        val expected = mapOf(
            DisconnectedState to listOf("Ubeskyttet", "Ubeskyttet", "🔴 Ubeskyttet"),
            ConnectedState to listOf("Beskyttet", "Beskyttet", "🟢 Beskyttet")
        )
        for ((state, texts) in expected) {
            vpn.manager.eventFlow.value = state
            assertEquals(texts, listOf(
                drawn(VPNWidgetProvider::class.java, R.layout.widget_small, R.id.tv_status),
                drawn(VPNStatusWidgetProvider::class.java, R.layout.widget_vpn_status, R.id.vpn_status_indicator),
                drawn(FlipCoverGlanceWidgetProvider::class.java, R.layout.widget_flip_glance, R.id.status_text)
            ))
            val logo = widgets.getViewFor(widgets.createWidget(FlipCoverToggleWidgetProvider::class.java, R.layout.widget_flip_toggle_enhanced))
            shadowOf(Looper.getMainLooper()).idle()
            val icon = if (state == ConnectedState) R.drawable.checkmark_shield_16_filled else R.drawable.dismiss_shield_16_filled
            assertEquals(icon, shadowOf(logo.findViewById<android.widget.ImageView>(R.id.toggle_logo)!!.drawable).createdFromResId)
        }
    }

    @Test
    fun subscriptionAndStatsWidgets() {
        runBlocking { vpn.settings.updateSubscription(status = "trial", expiresAt = "", daysLeft = 5) }
        assertEquals("5 dager", drawn(SubscriptionWidgetProvider::class.java, R.layout.widget_subscription_sizeable, R.id.widget_subscription_days))
        // Signed out: GET stats is not asked, and the counts stay open.
        assertEquals("Annonser: –", drawn(StatsWidgetProvider::class.java, R.layout.widget_stats, R.id.stats_ads))
    }
}
