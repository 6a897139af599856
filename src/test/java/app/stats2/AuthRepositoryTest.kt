/*
 * Builds an AuthRepository on a Retrofit SkyVPNApi client whose OkHttp chain runs
 * ApiKeyInterceptor before AuthInterceptor, then tests e-mail login against a StubServer that
 * holds one account. The test keeps its own AuthInterceptor so it can read and clear the token the
 * repository caches. A good login must leave the token cached, and isLoggedIn must put it back
 * after the cache is cleared. A wrong password must give the server's error code and leave no
 * token.
 */
package app.stats2

import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.security.NativeLib
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.StubServer

/** AuthRepository on the app's SkyVPNApi, pointed at the replacement server by its settings. */
internal fun authRepository(settings: SettingsRepository, interceptor: AuthInterceptor = AuthInterceptor(settings)) = AuthRepository(
    Retrofit.Builder().baseUrl(NativeLib.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(ApiKeyInterceptor()).addInterceptor(interceptor).build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .build().create(SkyVPNApi::class.java),
    settings, SecureStorage(RuntimeEnvironment.getApplication()), interceptor
)

/** E-mail login through AuthRepository against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    // The server is started, its system properties set and the account added during field
    // initialisation, before authRepository reads NativeLib.baseUrl below, so every test finds the
    // account.
    private val server = StubServer().apply { start(); setSystemProperties(); addAccount("ola@test.no", "riktig", "Ola") }

    @After
    fun stop() = server.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsRepository(context)
    private val interceptor = AuthInterceptor(settings)
    // Passing the same interceptor both to the OkHttp chain and to the repository lets the tests
    // see the token the repository stores.
    private val repository = authRepository(settings, interceptor)

    @Test
    fun loginSucceedsAndStoresToken() = runBlocking {
        val result = repository.loginWithEmail("ola@test.no", "riktig")
        assertTrue(result is AuthResult.Success)
        assertEquals((result as AuthResult.Success).data.token, interceptor.getCachedToken())
        // Once the cache is cleared, the next two assertions pass only if isLoggedIn restores the
        // token, not merely because the login set it.
        interceptor.updateCachedToken(null)
        // As after a restart: the stored token goes back into the interceptor.
        assertTrue(repository.isLoggedIn())
        assertEquals(result.data.token, interceptor.getCachedToken())
    }

    @Test
    fun wrongPasswordGivesServerCode() = runBlocking {
        val result = repository.loginWithEmail("ola@test.no", "feil")
        assertEquals("invalid_credentials", (result as AuthResult.Error).errorCode)
        assertNull(interceptor.getCachedToken())
    }
}
