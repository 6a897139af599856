package app.cyrazo.auth2

import app.debuglog.DebugLog
import app.errors.ErrorInfoMapper
import app.stats2.AuthRepository
import app.stats2.AuthResult
import app.cyrazo.auth.CyrazoAuthManager
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for innlogging: holder UI-tilstanden og oppdaterer den ut fra
 * resultatene fra [AuthRepository] og [CyrazoAuthManager].
 */
class AuthViewModel(
    internal val repository: AuthRepository,
    internal val cyrazoAuthManager: CyrazoAuthManager
) : ViewModel() {

    /**
     * Starts as notStarted. Writers set mutableUiState, while uiState gives the UI a read-only
     * view.
     */
    internal val mutableUiState: MutableStateFlow<SignInState> = MutableStateFlow(notStarted)
    internal val uiState: StateFlow<SignInState> = mutableUiState.asStateFlow()

    /** E-mail login: shows loading, then the backend's result. */
    internal suspend fun loginWithPassword(email: String, password: String) {
        mutableUiState.value = loading
        handleAuthResult(repository.loginWithEmail(email, password))
    }

    /**
     * Oppdaterer UI-tilstanden ut fra resultatet fra backend.
     */
    internal fun handleAuthResult(result: AuthResult) {
        when (result) {
            is AuthResult.Success -> {
                val subscription = result.data.subscription
                // The "null" string is only for the log. The check below reads subscription
                // itself.
                val status = subscription?.status ?: "null"
                DebugLog.logEvent(
                    "AuthViewModel",
                    "auth_success",
                    mapOf("subscription_status" to status)
                )
                // Only status "expired" leads to subscriptionExpired. A missing subscription or any
                // other status gives signedIn.
                if (subscription?.status == "expired") {
                    mutableUiState.value = subscriptionExpired
                } else {
                    mutableUiState.value = signedIn
                }
            }
            is AuthResult.Error -> {
                val error = result.message
                // The "null" string is only logged. fromCode and AuthError get the real nullable
                // code.
                val errorCode = result.errorCode ?: "null"
                DebugLog.logError(
                    tag = "AuthViewModel",
                    eventName = "auth_error",
                    errorMessage = error,
                    params = mapOf("error_code" to errorCode)
                )
                val errorInfo = ErrorInfoMapper.fromCode(result.errorCode)
                // The shown text comes from ErrorInfoMapper, not result.message, which only goes
                // to the log.
                mutableUiState.value =
                    AuthError(
                        message = errorInfo.message,
                        errorCode = result.errorCode,
                        title = errorInfo.title,
                        emoji = errorInfo.icon,
                        suggestion = errorInfo.action
                    )
            }
        }
    }
}
