package no.gartetra.app

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.node.ContentOf
import app.cyrazo.auth2.AuthViewModel
import app.cyrazo.auth2.CyrazoCallbackHandler
import app.settings.SettingsContent
import app.vpn.account.SettingsRepository
import app.vpn2.VpnManager
import bugreport.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/** The app's one activity: its content is the main Compose root (theme, navigation). */
class MainActivity : ComponentActivity() {
    val settingsRepository: SettingsRepository by inject()

    /** The sign-in screen's view model, shared with the sign-in callback. */
    val authViewModel: AuthViewModel by inject()

    /** A message to open once the navigation is up; null when there is none. */
    var pendingMessageId: Long? by mutableStateOf(null)

    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ContentOf(SettingsContent(1, this@MainActivity)) }
        if (savedInstanceState == null) handle(intent)
        (application as? GartetraApplication)?.run {
            val startupMs = SystemClock.elapsedRealtime() - (startedAt ?: return@run)
            startedAt = null
            if (startupMs > 5000) get<ErrorReporter>().reportSlowStartup(startupMs)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Hands the intents the app is opened with to their owners. */
    private fun handle(intent: Intent?) {
        val uri = intent?.data
        when {
            intent?.action == "ACTION_ENABLE_VPN" -> scope.launch { get<VpnManager>().connect() }
            uri?.scheme == "skyvpn" && uri.host == "cyrazo-callback" ->
                scope.launch(Dispatchers.IO) { CyrazoCallbackHandler(authViewModel, uri).invoke() }
        }
    }
}
