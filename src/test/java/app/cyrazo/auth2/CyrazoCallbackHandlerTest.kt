/*
 * Checks that the sign-in callback handler refuses a tampered callback, against a local
 * StubServer. A real login is started to get the authorize URL, the server is asked for its
 * redirect without following it, and the resulting callback is then altered. refused runs the
 * handler, checks the error code, and checks that both the manager's pending state and the stored
 * OAuth state are cleared.
 */
package app.cyrazo.auth2

import android.app.Activity
import android.net.Uri
import app.cyrazo.auth.CyrazoAuthManager
import app.stats2.authRepository
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import bugreport.ErrorReporter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** The sign-in callback is refused when its state or the id token's nonce is not the one sent. */
@RunWith(RobolectricTestRunner::class)
class CyrazoCallbackHandlerTest {
    private val server = StubServer().apply { start(); setSystemProperties() }
    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsRepository(context)
    private val storage = SecureStorage(context)
    private val manager = CyrazoAuthManager(context, storage)
    private val viewModel = AuthViewModel(authRepository(settings), manager)
    /**
     * The module is loaded as a field, so ErrorReporter can be resolved before any test runs; stop
     * unloads it, so each test starts without it.
     */
    private val reporter = module { single { ErrorReporter(context, settings) } }.also { loadKoinModules(it) }

    @After
    fun stop() {
        unloadKoinModules(reporter)
        server.stop()
    }

    /** Starts the sign-in and returns the authorize URL the app opened. */
    private fun startLogin(): Uri {
        // startLogin needs a live Activity to launch its intent, and the shadow records that
        // intent so its data is the authorize URL.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.startLogin(activity, true)
        return shadowOf(activity).nextStartedActivity.data!!
    }

    /** What the sign-in service redirects to for [authorizeUrl]. */
    private fun authorize(authorizeUrl: String): Uri =
        (URL(authorizeUrl).openConnection() as HttpURLConnection).run {
            // With redirects off, the Location header holds the callback URI with its code and
            // state, and that URI is returned instead of being requested.
            instanceFollowRedirects = false
            Uri.parse(getHeaderField("Location"))
        }

    private fun refused(callback: Uri, errorCode: String) = runBlocking {
        CyrazoCallbackHandler(viewModel, callback).invoke()
        assertEquals(errorCode, (viewModel.uiState.value as AuthError).errorCode)
        // A refused callback must drop the sign-in attempt both in memory and in storage, so a
        // second callback cannot reuse it.
        assertNull(manager.pendingState.get())
        assertNull(storage.loadOAuthState())
    }

    @Test
    fun wrongStateIsRefused() {
        val callback = authorize(startLogin().toString())
        // The real code is kept and only the state is swapped, so the state check is the only
        // thing that can refuse it.
        val forged = Uri.parse("skyvpn://cyrazo-callback?code=${callback.getQueryParameter("code")}&state=other")
        refused(forged, "cyrazo_callback_failed")
    }

    @Test
    fun wrongNonceIsRefused() {
        val url = startLogin()
        val nonce = url.getQueryParameter("nonce")!!
        // The state stays valid, but the server gets a different nonce from the one the manager
        // recorded, so the refusal comes at the token step with its own error code.
        refused(authorize(url.toString().replace(nonce, "replayed")), "cyrazo_token_failed")
    }
}
