/*
 * Test helper that builds the app's SkyVPNApi client with its ApiKeyInterceptor and
 * AuthInterceptor and registers a new account on the StubServer. It then logs in through the
 * legacy email login and puts the returned token into the AuthInterceptor, so later calls through
 * api go out signed in.
 */
package server

import app.vpn.account.SettingsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.AuthRequest
import no.gartetra.app.security.NativeLib
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** For tests: SkyVPNApi on the app's interceptors against [server], signed in as a new account [email]. */
class SignedInApi(server: StubServer, email: String) {
    val settings = SettingsRepository(RuntimeEnvironment.getApplication())
    private val auth = AuthInterceptor(settings)
    val api: SkyVPNApi = Retrofit.Builder()
        .baseUrl(NativeLib.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(ApiKeyInterceptor()).addInterceptor(auth).build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(SkyVPNApi::class.java)

    /**
     * Runs after the property initialisers, so api and auth already exist. The login itself goes
     * out before any token is set, and a missing body or data throws here, which fails the test
     * setup.
     */
    init {
        // The password is always "pw", and the part of the email before '@' is the third argument.
        // The email is also used as the device id below.
        server.addAccount(email, "pw", email.substringBefore('@'))
        val token = runBlocking { api.loginWithEmailLegacy(AuthRequest(email = email, password = "pw", deviceId = email)) }
            .body()!!.data!!.token
        auth.updateCachedToken(token)
    }
}
