/*
 * Starts a Cyrazo sign-in from a button click: variant 0 begins login, and any other variant
 * begins registration. Each path clears DebugLog, logs the click, sets authRequested, then calls
 * startLogin with false for login or true for registration.
 */
package app.cyrazo.auth2

import android.content.Context
import app.debuglog.DebugLog

/** Handles Cyrazo login/register button clicks. */
class CyrazoClickAction(
    private val viewModel: AuthViewModel,
    private val appContext: Context,
    private val variant: Int,
) : () -> Unit {

    /**
     * Being a () -> Unit, the object can be passed straight as an onClick lambda; appContext goes
     * to startLogin unchanged.
     */
    override fun invoke() {
        when (variant) {
            0 -> {
                // loginWithCyrazo
                DebugLog.clear()
                DebugLog.logEvent("AuthViewModel", "loginWithCyrazo_clicked", emptyMap())
                // mutableUiState is set before startLogin is called.
                viewModel.mutableUiState.value = authRequested
                viewModel.cyrazoAuthManager.startLogin(appContext, false)
            }
            else -> {
                // registerWithCyrazo
                DebugLog.clear()
                DebugLog.logEvent("AuthViewModel", "registerWithCyrazo_clicked", emptyMap())
                viewModel.mutableUiState.value = authRequested
                viewModel.cyrazoAuthManager.startLogin(appContext, true)
            }
        }
    }
}
