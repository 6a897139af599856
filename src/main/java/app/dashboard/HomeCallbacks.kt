/*
 * Routes five HomeViewModel UI callbacks through one function object, with kind choosing the
 * branch each time invoke runs. Kind 0 handles an activity result: on RESULT_OK it uses the
 * current VPN event as a toggle, inside viewModelScope. Kinds 1 to 3, and any other kind, write a
 * Boolean setting to the settings DataStore. The argument's type must match what the kind expects,
 * or the cast throws ClassCastException.
 */
package app.dashboard

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.settings.showNotificationEdit
import app.settings.killSwitchEdit
import app.settings.autoConnectEdit
import app.settings.themeEdit
import app.vpn2.ConnectedState
import app.vpn2.ConnectingState
import app.vpn2.DisconnectedState
import app.vpn2.ErrorEvent
import app.vpn2.TunnelConnector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Callbacks of [HomeViewModel]; [kind] selects which one this instance is. */
class HomeCallbacks(
    private val viewModel: HomeViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (kind) {
        0 -> {
        val it = p1 as ActivityResult
        // Any result code other than RESULT_OK leaves the tunnel as it is.
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.viewModelScope.launch {
                // The config is loaded before the state is read, so it is loaded even when the
                // branch only disconnects.
                val config = viewModel.vpnRepository.loadConfig()
                val vpnManager = viewModel.vpnManager
                val currentEvent = vpnManager.eventFlow.value
                when (currentEvent) {
                    is ConnectedState -> vpnManager.disconnect()
                    is DisconnectedState, is ErrorEvent -> {
                        if (config != null) {
                            // TunnelConnector is the block that withContext runs, so connecting
                            // happens on Dispatchers.IO and this coroutine waits until it
                            // finishes.
                            withContext(Dispatchers.IO, TunnelConnector(vpnManager, config))
                        } else {
                            // ErrorEvent is handled like DisconnectedState above, so the next OK
                            // result tries to connect again.
                            vpnManager.eventFlow.value = ErrorEvent("Ingen VPN-konfigurasjon funnet")
                        }
                    }
                    is ConnectingState -> {} // no-op while establishing
                }
            }
        }
        }
        1 -> {
        val it = p1 as Boolean
        viewModel.viewModelScope.launch {
            viewModel.settingsRepository.dataStore.edit(showNotificationEdit(it))
        }
        }
        2 -> {
        val it = p1 as Boolean
        viewModel.viewModelScope.launch {
            viewModel.settingsRepository.dataStore.edit(autoConnectEdit(it))
        }
        }
        3 -> {
        val it = p1 as Boolean
        // True stores "dark" and false stores "light".
        val theme = if (it) "dark" else "light"
        viewModel.viewModelScope.launch {
            viewModel.settingsRepository.dataStore.edit(themeEdit(theme))
        }
        }
        else -> {
        // Every kind other than 0 to 3 lands here and writes the kill switch setting.
        val it = p1 as Boolean
        viewModel.viewModelScope.launch {
            viewModel.settingsRepository.dataStore.edit(killSwitchEdit(it))
        }
        }
        }
    }
}
