/*
 * Checks the watchers the app starts by changing networks with joinWifi and setting VpnManager's
 * eventFlow directly, then reading the titles of posted notifications. The first network and VPN
 * states produce no notification, and neither does a network change while connected. A
 * DisconnectedState after ConnectedState posts "VPN frakoblet", and going back to ConnectedState
 * removes it.
 */
package app.vpn.network

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.vpn2.ConnectedState
import app.vpn2.DisconnectedState
import app.vpn2.VpnManager
import java.time.Duration
import no.gartetra.app.start.joinWifi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The two watchers as the app starts them: the unknown-network prompt and the VPN-disconnected notice. */
@RunWith(RobolectricTestRunner::class)
class NetworkWatchTest {
    private val server = StubServer().apply { start(); setSystemProperties() }
    private val app = RuntimeEnvironment.getApplication().also { shadowOf(it).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) }

    @After
    fun stop() = server.stop()

    /** The notifications' titles once the watchers, on their own threads, had [millis] ms or [until] holds. */
    private fun titlesAfter(millis: Long, until: (List<String?>) -> Boolean = { false }): List<String?> {
        val end = System.currentTimeMillis() + millis
        while (true) {
            // The watchers run off the main thread, so the loop alternates 10 ms of main-looper
            // time with 10 ms of real sleep until the until predicate accepts the titles or the
            // deadline passes; titlesAfter(1000) with the default predicate returns after about
            // one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val titles = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .map { it.extras.getString(Notification.EXTRA_TITLE) }
            if (until(titles) || System.currentTimeMillis() > end) return titles
            Thread.sleep(10)
        }
    }

    @Test
    fun firstStatesAreTheBaselineAndOnlyADropFromConnectedNotifies() {
        assertEquals(emptyList<String>(), titlesAfter(1000))
        // VpnManager comes from the app's Koin container, so setting its eventFlow reaches the
        // same instance the watchers observe.
        val vpn = GlobalContext.get().get<VpnManager>()
        joinWifi(app, "Hjemme")
        assertEquals(emptyList<String>(), titlesAfter(1000))

        vpn.eventFlow.value = ConnectedState
        titlesAfter(500)
        joinWifi(app, "Kafe-gjest")
        assertEquals(emptyList<String>(), titlesAfter(1000))

        vpn.eventFlow.value = DisconnectedState
        assertEquals(listOf("VPN frakoblet"), titlesAfter(5000) { it.isNotEmpty() })
        vpn.eventFlow.value = ConnectedState
        assertEquals(emptyList<String>(), titlesAfter(5000) { it.isEmpty() })
    }
}
