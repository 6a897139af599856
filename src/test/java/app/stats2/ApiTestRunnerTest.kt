/*
 * Runs ApiTestRunner's self-test of the external stats API against a local StubServer, with a
 * signed-up user whose info is stored in settings. An interceptor rewrites any request ending in
 * /stats/trends to /missing, so that endpoint alone fails. The report must then count 20
 * endpoints, 19 successes and one failure.
 */
package app.stats2

import app.vpn.account.SettingsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.ExternalStatsApi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.StubServer

/** The API self-test against the replacement external server, with the trends endpoint sent to a missing path. */
@RunWith(RobolectricTestRunner::class)
class ApiTestRunnerTest {
    private val server = StubServer().apply { start(); setSystemProperties() }

    @After
    fun stop() = server.stop()

    @Test
    fun oneFailingEndpointCountsOnceAsFailed() = runBlocking {
        server.addAccount("ola@test.no", "pw", "Ola")
        val settings = SettingsRepository(RuntimeEnvironment.getApplication())
        settings.updateUserInfo("Ola", null, "ola@test.no")
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only the path is replaced; the host, method and body are kept, so the trends call
            // still reaches the server, but at a path it does not serve.
            val url = if (request.url.encodedPath.endsWith("/stats/trends")) request.url.newBuilder().encodedPath("/missing").build() else request.url
            chain.proceed(request.newBuilder().url(url).build())
        }.build()
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        val api = Retrofit.Builder().baseUrl(System.getProperty("gartetra.api.externalBaseUrl")).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(ExternalStatsApi::class.java)

        val report = ApiTestRunner(StatsRepository(api, settings, moshi)).run()

        // Each endpoint is counted once, so the one rewritten call gives a single failure.
        assertEquals(20, report.totalEndpoints)
        assertEquals(19, report.successCount)
        assertEquals(1, report.failCount)
        // The failure is reported under its original endpoint name, POST /stats/trends, with the
        // 404 the server returned for the rewritten path.
        assertEquals(listOf("POST /stats/trends" to 404), report.results.filter { !it.success }.map { it.endpoint to it.httpCode })
    }
}
