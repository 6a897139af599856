/*
 * Sends three SkyVPNApi calls through a Retrofit client whose OkHttp chain runs ApiKeyInterceptor,
 * then AuthInterceptor. The calls go to a JDK HttpServer on a free local port, which queues each
 * request's method, raw path, four headers and body. Every recorded request is checked for the API
 * key and for an HMAC-SHA256 signature recomputed from the same fields. The test also checks that
 * the Bearer token is present on the subscription and device-config calls and absent on the login
 * call.
 */
package no.gartetra.app.data.api

import app.vpn.account.SettingsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.models.AuthRequest
import no.gartetra.app.security.NativeLib
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * SkyVPNApi on OkHttp with ApiKeyInterceptor then AuthInterceptor, as AppModule joins them,
 * against a local server that records what arrives.
 */
@RunWith(RobolectricTestRunner::class)
class InterceptorChainTest {
    private class Seen(val method: String, val path: String, val headers: Map<String, String?>, val body: String)

    /**
     * The handler runs on the server's threads, so a blocking queue hands requests to the test,
     * and take() waits for each in the order the calls were made.
     */
    private val seen = LinkedBlockingQueue<Seen>()
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address when the
     * base URL is set.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val h = listOf("X-API-Key", "X-Timestamp", "X-Signature", "Authorization")
                .associateWith { ex.requestHeaders.getFirst(it) }
            seen.add(Seen(ex.requestMethod, ex.requestURI.rawPath, h, ex.requestBody.readBytes().decodeToString()))
            val reply = """{"success":true}""".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun signsAndAddsBearerExceptOnSkippedPaths() = runBlocking {
        // The properties are set before the client is built and NativeLib.baseUrl is read; the
        // assertions expect requests under /skyvpn/v1/ on this server, keyed pk-test and signed
        // with sk-test.
        System.setProperty("gartetra.api.baseUrl", "http://127.0.0.1:${server.address.port}/skyvpn/v1/")
        System.setProperty("gartetra.api.publicKey", "pk-test")
        System.setProperty("gartetra.api.secretKey", "sk-test")
        val auth = AuthInterceptor(SettingsRepository(RuntimeEnvironment.getApplication()))
        // Setting a cached token directly removes the need for a login, so only the Authorization
        // header shows where the interceptor adds it.
        auth.updateCachedToken("tok123")
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiKeyInterceptor())
            .addInterceptor(auth)
            .build()
        val api = Retrofit.Builder()
            .baseUrl(NativeLib.baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(SkyVPNApi::class.java)

        api.getSubscriptionStatus()
        api.loginWithEmailLegacy(AuthRequest(email = "a@b.no", password = "pw", deviceId = "d1"))
        api.getDeviceConfig()

        // Signed and with the token.
        seen.take().let {
            assertSigned(it)
            assertEquals("Bearer tok123", it.headers["Authorization"])
        }
        // Public endpoint: signed (over the body), no token.
        seen.take().let {
            assertEquals("/skyvpn/v1/auth/login", it.path)
            assertSigned(it)
            assertNull(it.headers["Authorization"])
        }
        // The device config is signed although its path contains "/config", and carries the token.
        seen.take().let {
            assertEquals("/skyvpn/v1/devices/config", it.path)
            assertSigned(it)
            assertEquals("Bearer tok123", it.headers["Authorization"])
        }
    }

    private fun assertSigned(s: Seen) {
        assertEquals("pk-test", s.headers["X-API-Key"])
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("sk-test".toByteArray(), "HmacSHA256")) }
        // The expected value is HMAC-SHA256 keyed with sk-test over method, raw path, X-Timestamp
        // header and body joined without separators, with each byte formatted by
        // ApiKeyInterceptor.formatByte; for a GET the body part is empty.
        val expected = mac.doFinal("${s.method}${s.path}${s.headers["X-Timestamp"]}${s.body}".toByteArray())
            .joinToString("") { ApiKeyInterceptor.formatByte(it) }
        assertEquals(expected, s.headers["X-Signature"])
    }
}
