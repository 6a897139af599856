/*
 * Runs StatsViewModel's full stats load off the VPN against a local StubServer, then checks that
 * the success state matches the main API's own stats figures, the device list and the referral
 * stats. An extra interceptor, placed first, answers chosen paths with HTTP 500 before they reach
 * the server. This shows that a failing devices call only empties the device summary, while a
 * failing stats call turns the whole load into error 3002. The account signs in through the main
 * API, and its token is stored both in settings and in the auth interceptor's cache.
 */
package app.stats

import app.referral.ReferralRepository
import app.stats2.DeviceRepository
import app.stats2.ExternalStatsRepository
import app.stats2.StatsSuccess
import app.stats2.VpnRepository
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import app.vpn2.VpnManager
import app.vpn2.VpnStatusStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.EmailLoginRequest
import no.gartetra.app.security.NativeLib
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.StubServer

/** The full stats load against the replacement server, off the VPN (main API only). */
@RunWith(RobolectricTestRunner::class)
class LoadStatsContinuationTest {
    private val server = StubServer().apply { start(); setSystemProperties(); addAccount("kari@example.no", "hemmelig", "Kari") }
    /** Paths answered with HTTP 500 before they reach the server. */
    private val failing = HashSet<String>()

    @After
    fun stop() = server.stop()

    @Test
    fun assemblesTheEndpointsAndDegradesOnAFailingOne() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val settings = SettingsRepository(app)
        val auth = AuthInterceptor(settings)
        // The failure interceptor comes first, so a refused path gets its 500 without the API key
        // or the auth token being added.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                if (chain.request().url.encodedPath.substringAfter("/v1") !in failing) chain.proceed(chain.request())
                else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Feil")
                    .body("{}".toResponseBody()).build()
            }
            .addInterceptor(ApiKeyInterceptor())
            .addInterceptor(auth)
            .build()
        val moshi = MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build())
        fun <T> api(base: String, type: Class<T>) =
            Retrofit.Builder().baseUrl(base).client(client).addConverterFactory(moshi).build().create(type)
        val sky = api(NativeLib.baseUrl, SkyVPNApi::class.java)
        // The non-null assertions make a failed login fail the test here rather than later.
        val token = sky.loginWithEmail(EmailLoginRequest("kari@example.no", "hemmelig", "enhet-1")).body()!!.data!!.token
        // Both the stored token and the interceptor's cached copy are set, so every request from
        // here on is authenticated.
        settings.updateAuthToken(token)
        auth.updateCachedToken(token)
        val vpnRepository = VpnRepository(sky, settings, SecureStorage(app))
        val vpnManager = VpnManager(app, settings, vpnRepository, VpnStatusStore(app, settings))
        val viewModel = StatsViewModel(vpnRepository, DeviceRepository(sky, settings, vpnRepository),
            ReferralRepository(app, sky, settings), vpnManager,
            ExternalStatsRepository(api(NativeLib.externalApiBaseUrl, ExternalStatsApi::class.java), sky, vpnManager, settings))

        // Runs the whole load to completion before uiState is read.
        loadStatsContinuation(viewModel)
        val stats = viewModel.uiState.value as SuccessState
        // The expected figures come from the repository's own stats call, so the test compares
        // against what the server returns rather than against fixed numbers.
        val wordpress = (vpnRepository.getStats() as StatsSuccess).data
        assertTrue(wordpress.allTime.blockedTotal > 0)
        assertEquals(wordpress.allTime.blockedTotal, stats.securityStats.totalThreatsBlocked)
        assertEquals(wordpress.today.effectiveAdsBlocked, stats.securityStats.todayAdsBlocked)
        assertEquals(wordpress.thisWeek!!.blockedTotal, stats.weeklyStats!!.blockedThisWeek)
        // A delta of 0.0 requires the megabyte figure to be carried over exactly.
        assertEquals(wordpress.allTime.dataSavedMb, stats.dataStats.dataSavedAllTime, 0.0)
        assertEquals(listOf("Android"), stats.deviceStats.deviceList.map { it.name })
        assertEquals(0, stats.referralStats!!.totalReferrals)
        // Off the VPN, the load must report that it did not use the external API.
        assertEquals(false, stats.isUsingExternalApi)

        // The devices call fails: the stats still show, with an empty device summary.
        failing += "/devices"
        // Only the devices call fails, so the state stays SuccessState with the fallback device
        // summary.
        loadStatsContinuation(viewModel)
        assertEquals(DeviceStats(0, 5, emptyList()), (viewModel.uiState.value as SuccessState).deviceStats)

        // The stats call fails: error 3002.
        failing += "/stats"
        // /devices is still in failing, so both calls fail now, and the stats failure decides the
        // result.
        loadStatsContinuation(viewModel)
        assertEquals(3002, (viewModel.uiState.value as ErrorState).errorCode)
    }
}
