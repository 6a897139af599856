/*
 * Drives HomeViewModel against a local StubServer that has one account: the start-up load, the
 * choice of stats source, detection of a VPN connect, the drawer kill switch, and the unread
 * count. Real Retrofit clients are built with the API key and auth interceptors. signedIn logs in
 * through the shared AuthInterceptor so that later calls carry the token, clears DebugLog, and
 * keeps the view model so stop can cancel its scope. Results are read from the view model's state
 * flows and from the actions logged in DebugLog.
 */
package app.dashboard

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.debuglog.DebugLog
import app.netscan.WifiSecurityScanner
import app.stats2.DeviceRepository
import app.stats2.ExternalStatsRepository
import app.stats2.MessageRepository
import app.stats2.VpnRepository
import app.stats2.authRepository
import app.update.ProfileSource
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import app.vpn2.ConnectedState
import app.vpn2.ConnectingState
import app.vpn2.VpnManager
import app.vpn2.VpnStatusStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.security.NativeLib
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.StubServer
import server.makePaid

/** The home screen's start-up load, a drawer switch and the unread count, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class LoadDataJobTest {
    private val server = StubServer().apply { start(); setSystemProperties(); addAccount("ola@test.no", "pw", "Ola") }
    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsRepository(context)
    private val interceptor = AuthInterceptor(settings)
    /**
     * The lambda reads main only when Koin resolves the single, which happens after construction
     * has set that property.
     */
    private val injected = module { single { ProfileSource(context) }; single { MessageRepository(main, settings) } }.also { loadKoinModules(it) }

    /**
     * Every client adds ApiKeyInterceptor before the shared AuthInterceptor, and the reflective
     * Kotlin adapter is added last so generated Moshi adapters are found first.
     */
    private fun <T> api(baseUrl: String, type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(ApiKeyInterceptor()).addInterceptor(interceptor).build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .build().create(type)

    private val main = api(NativeLib.baseUrl, SkyVPNApi::class.java)
    private val vpnRepository = VpnRepository(main, settings, SecureStorage(context))
    private val vpnManager = VpnManager(context, settings, vpnRepository, VpnStatusStore(context, settings))
    private var vm: HomeViewModel? = null

    /** The store runs an edit's block on the caller's (main) thread under its write lock: a view
     *  model edit left queued when the test ends (the queue is dropped) would hold it for good. */
    @After
    fun stop() {
        // Cancel the scope first, then drain the main looper, so pending edits finish before the
        // modules and server are removed.
        vm?.viewModelScope?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        unloadKoinModules(injected)
        server.stop()
    }

    private fun signedIn(paid: Boolean): HomeViewModel = runBlocking {
        if (paid) server.makePaid("ola@test.no")
        authRepository(settings, interceptor).loginWithEmail("ola@test.no", "pw")
        // Clearing after login drops the login's own entries, so logged sees only what the view
        // model does.
        DebugLog.clear()
        HomeViewModel(vpnRepository, DeviceRepository(main, settings, vpnRepository), vpnManager, settings,
            WifiSecurityScanner(context, vpnManager),
            ExternalStatsRepository(api(NativeLib.externalApiBaseUrl, ExternalStatsApi::class.java), main, vpnManager, settings)).also { vm = it }
    }

    /**
     * True if any entry logged since the last clear has this action name.
     */
    private fun logged(action: String) = DebugLog.events.any { it.action == action }

    @Test
    fun noSubscriptionStopsAtInactive() = runBlocking {
        val vm = signedIn(paid = false)
        // An unpaid account stops at the Inactive dialog, and no stats are ever set.
        vm.LoadDataJob()
        assertEquals(HomeDialogState.Inactive, vm.dialogState.value)
        assertNull(vm.statsState.value)
    }

    @Test
    fun configLocalOrFromServerThenStatsOffVpn() = runBlocking {
        val vm = signedIn(paid = true)
        vm.LoadDataJob()
        assertTrue(logged("vpn_config_exists"))
        assertEquals(HomeDialogState.Loaded, vm.dialogState.value)
        // Off the VPN the stats come from the main API, with the all-time figures.
        assertNotNull(vm.statsState.value!!.allTime)

        // With no saved config, the next load has to fetch one from the server, which is logged as
        // config_fetched.
        settings.saveVpnConfig(null)
        vm.LoadDataJob()
        assertTrue(logged("config_fetched"))
        assertEquals(HomeDialogState.Loaded, vm.dialogState.value)
    }

    @Test
    fun onVpnStatsComeFromTheExternalApi() = runBlocking {
        val vm = signedIn(paid = true)
        // Marking the VPN connected makes the load read stats from the external API, which gives
        // no all-time figures.
        vpnManager.eventFlow.value = ConnectedState
        vm.LoadDataJob()
        assertTrue(logged("stats_loaded_external"))
        assertNull(vm.statsState.value!!.allTime)
    }

    @Test
    fun aConnectThroughConnectingRefreshesTheStats() {
        signedIn(paid = true)
        // Idling the main looper after each state makes the view model observe connecting and then
        // connected, and it logs that pair as a connect.
        vpnManager.eventFlow.value = ConnectingState
        shadowOf(Looper.getMainLooper()).idle()
        vpnManager.eventFlow.value = ConnectedState
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(logged("vpn_connected_detected"))
    }

    @Test
    fun drawerSwitchWritesItsKey() {
        val vm = signedIn(paid = true)
        vm.setKillSwitch(true)
        // The write completes off the test thread, so this polls up to 100 times, 20 ms apart
        // (about 2 s), and idles the main looper on each pass so posted work runs.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.drawerSettings.value.killSwitch) break
            Thread.sleep(20)
        }
        // The value must be stored in settings, not only reflected in the drawer state.
        assertEquals(true, runBlocking { settings.killSwitch.first() })
        assertTrue(vm.drawerSettings.value.killSwitch)
    }

    @Test
    fun unreadCountFallsAfterAMessageIsRead() = runBlocking {
        val vm = signedIn(paid = false)
        vm.refreshUnreadCount()
        // The new account starts with exactly one unread message.
        assertEquals(1, vm.unreadCount.value)
        // Marks that message read directly through the API; single fails if the account does not
        // have exactly one message.
        main.markMessageAsRead(main.getMessages().body()!!.data!!.single().id)
        vm.refreshUnreadCount()
        assertEquals(0, vm.unreadCount.value)
    }
}
