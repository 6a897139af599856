/*
 * Turns a Cyrazo redirect URI into a final sign-in state for AuthViewModel. invoke first recovers
 * the pending OAuth state, from cyrazoAuthManager's memory or else from its storage. It then runs
 * the checks in a run block that yields either an ErrorResult or a SuccessResult carrying the code
 * and registration flag. A SuccessResult goes through the token exchange and then the repository
 * login or registration, whose result is passed to AuthViewModel.handleAuthResult. An ErrorResult
 * becomes an AuthError at once.
 */
package app.cyrazo.auth2

import android.net.Uri
import android.util.Log
import app.cyrazo.auth.ErrorResult
import app.cyrazo.auth.SuccessResult
import app.debuglog.DebugLog
import app.errors.ErrorInfoMapper

/** Handles the Cyrazo OAuth callback flow. */
class CyrazoCallbackHandler(
    private val viewModel: AuthViewModel,
    private val callbackUri: Uri
) {

    /**
     * Checks the callback against the saved OAuth state, exchanges the code for a token, then logs
     * in or registers. Every failure path ends with an AuthError in mutableUiState.
     */
    suspend fun invoke() {
        // Loading is set before any check, so the UI stays in loading until one of the final
        // branches replaces it; AuthCodeExchange sets the same value just before calling in.
        viewModel.mutableUiState.value = loading
        DebugLog.logEvent("AuthViewModel", "processing_callback", emptyMap())

        // pendingState, storage and logger below are all reached through this one manager.
        val cyrazoAuthManager = viewModel.cyrazoAuthManager

        // Log the callback for debugging
        DebugLog.logEvent(
            "CyrazoAuth",
            "handleCallback_start",
            mapOf(
                "uri_scheme" to callbackUri.scheme,
                "uri_host" to callbackUri.host,
                "uri_path" to callbackUri.path,
                "has_code" to (callbackUri.getQueryParameter("code") != null),
                "has_state" to (callbackUri.getQueryParameter("state") != null),
                "has_error" to (callbackUri.getQueryParameter("error") != null)
            )
        )

        // Get state from memory or persistent storage
        var oauthState = cyrazoAuthManager.pendingState.get()
        DebugLog.logEvent("CyrazoAuth", "checking_state", mapOf("in_memory_state" to( oauthState != null)))
        
        // If not in memory, try to restore from storage
        if (oauthState == null) {
            DebugLog.logEvent("CyrazoAuth", "state_null_trying_storage", emptyMap())
            // Storage is read only when memory holds nothing, so a state already in memory always
            // wins over a stored one.
            val storedState = cyrazoAuthManager.storage.loadOAuthState()
            DebugLog.logEvent("CyrazoAuth", "storage_state_result", mapOf(
                "found_in_storage" to (storedState != null),
                "stored_state" to (storedState?.state ?: "null")
            ))
            if (storedState != null) {
                // The stored record is copied field by field into an OAuthState and written back
                // to pendingState, so a later read of pendingState in the same process finds it in
                // memory.
                oauthState = app.cyrazo.auth.OAuthState(
                    codeVerifier = storedState.codeVerifier,
                    state = storedState.state,
                    nonce = storedState.nonce,
                    isRegistration = storedState.isRegistration
                )
                // Also put it back in memory for this session
                cyrazoAuthManager.pendingState.set(oauthState)
                DebugLog.logEvent("CyrazoAuth", "state_restored_from_storage", mapOf(
                    "state" to storedState.state,
                    "isRegistration" to storedState.isRegistration
                ))
            } else {
                // Nothing is thrown here: oauthState stays null and the run block below turns that
                // into the expired-login ErrorResult.
                DebugLog.logError("CyrazoAuth", "no_state_anywhere", "Ingen OAuth state funnet")
                Log.w("CyrazoAuthManager", "No OAuth state found in storage - user needs to restart login")
            }
        }
        
        // run lets each check leave early with return@run, so the block's value is the first
        // ErrorResult reached, or the SuccessResult if every check passes.
        val result = run {
            // No state in memory or storage: the login has to be started again
            if (oauthState == null) {
                // pendingState and storage are not cleared on this path, since neither of them
                // yielded a state.
                return@run ErrorResult("Påloggingen utløp - vennligst prøv igjen")
            }
            // A callback with no state parameter gives null here, so it fails the comparison below
            // whenever the expected state is set.
            val returnedState = callbackUri.getQueryParameter("state")
            // The !! cannot fail, because the null case already returned just above.
            val expectedState = oauthState!!.state
            
            DebugLog.logEvent("CyrazoAuth", "state_comparison", mapOf(
                "returned_state" to returnedState,
                "expected_state" to expectedState,
                "match" to (returnedState == expectedState)
            ))
            
            // State is compared before error and code are read. A wrong state is reported as a
            // mismatch even when Cyrazo also sent an error.
            if (returnedState != expectedState) {
                DebugLog.logError("CyrazoAuth", "state_mismatch", "State matcher ikke", mapOf("returned" to returnedState, "expected" to expectedState))
                Log.w("CyrazoAuthManager", "State mismatch in OAuth callback")
                cyrazoAuthManager.logger.value.logError("state_mismatch", "State parameter mismatch - possible CSRF")
                // Both the in-memory and the stored state are cleared, so a repeat of the same
                // callback finds no state and ends as the expired-login error instead of another
                // mismatch.
                cyrazoAuthManager.pendingState.set(null)
                cyrazoAuthManager.storage.clearOAuthState()
                return@run ErrorResult("Ugyldig state parameter - mulig sikkerhetsrisiko")
            }
            val error = callbackUri.getQueryParameter("error")
            if (error != null) {
                // When error_description is missing, the raw error code serves as the message; for
                // example, error=access_denied alone yields ErrorResult("access_denied").
                val errorDescription = callbackUri.getQueryParameter("error_description") ?: error
                DebugLog.logError("CyrazoAuth", "cyrazo_error", errorDescription, mapOf("error_code" to error))
                Log.w("CyrazoAuthManager", "Cyrazo returned error: $error")
                cyrazoAuthManager.logger.value.logError(error, errorDescription)
                cyrazoAuthManager.pendingState.set(null)
                cyrazoAuthManager.storage.clearOAuthState()
                return@run ErrorResult(errorDescription)
            }
            val code = callbackUri.getQueryParameter("code")
            // Reached only when the state matched and no error was sent; a missing code still
            // clears both copies of the state, like the other failures.
            if (code == null) {
                DebugLog.logError("CyrazoAuth", "no_code", "Ingen autorisasjonskode i callback")
                Log.w("CyrazoAuthManager", "No authorization code in callback")
                cyrazoAuthManager.logger.value.logError("no_code", "No authorization code in callback")
                cyrazoAuthManager.pendingState.set(null)
                cyrazoAuthManager.storage.clearOAuthState()
                return@run ErrorResult("Ingen autorisasjonskode mottatt")
            }
            // isRegistration comes from the recovered OAuth state, not from anything in the
            // callback URI.
            SuccessResult(code, oauthState!!.isRegistration)
        }
        when (result) {
            is SuccessResult -> {
                // Only the code's length is logged here, and only the token's length below, not
                // their values.
                DebugLog.logEvent("AuthViewModel", "callback_success", mapOf(
                "isRegistration" to result.isRegistration,
                "code_length" to result.code.length
            ))
                
                DebugLog.logEvent("AuthViewModel", "exchanging_code", emptyMap())
                // The token exchange runs only after every check passes. Its failure maps to
                // cyrazo_token_failed, which is separate from cyrazo_callback_failed.
                when (val tokenResult = cyrazoAuthManager.exchangeToken(result.code)) {
                    is app.cyrazo.auth.AuthSuccess -> {
                        val accessToken = tokenResult.accessToken
                        DebugLog.logEvent("AuthViewModel", "token_received", mapOf("token_length" to accessToken.length))
                        
                        DebugLog.logEvent("AuthViewModel", "calling_backend", mapOf("isRegistration" to result.isRegistration))
                        // The flag picks the repository call: false gives loginWithCyrazo, true
                        // gives registerWithCyrazo, both with the same access token.
                        val backendResult: app.stats2.AuthResult = run {
                            val repository = viewModel.repository
                            if (!result.isRegistration) {
                                repository.loginWithCyrazo(accessToken)
                            } else {
                                repository.registerWithCyrazo(accessToken)
                            }
                        }
                        DebugLog.logEvent("AuthViewModel", "backend_result", mapOf("success" to (backendResult is app.stats2.AuthResult.Success)))
                        // handleAuthResult decides the final state, so a successful exchange can
                        // still end as subscriptionExpired or as an AuthError mapped from the
                        // backend's error code.
                        viewModel.handleAuthResult(backendResult)
                    }
                    is app.cyrazo.auth.AuthError -> {
                        DebugLog.logError("AuthViewModel", "token_exchange_error", tokenResult.message)
                        // The exchange's own message goes only to DebugLog; the UI gets the fixed
                        // info mapped from cyrazo_token_failed.
                        val errorInfo = ErrorInfoMapper.fromCode("cyrazo_token_failed")
                        viewModel.mutableUiState.value =
                            AuthError(
                            message = errorInfo.message,
                            errorCode = "cyrazo_token_failed",
                            title = errorInfo.title,
                            emoji = errorInfo.icon,
                            suggestion = errorInfo.action
                        )
                    }
                }
            }
            is ErrorResult -> {
                DebugLog.logError("AuthViewModel", "callback_error", result.message)
                // Expired, mismatch, Cyrazo error and missing code all show the same
                // cyrazo_callback_failed info. The specific message only reaches DebugLog.
                val errorInfo = ErrorInfoMapper.fromCode("cyrazo_callback_failed")
                viewModel.mutableUiState.value =
                    AuthError(
                    message = errorInfo.message,
                    errorCode = "cyrazo_callback_failed",
                    title = errorInfo.title,
                    emoji = errorInfo.icon,
                    suggestion = errorInfo.action
                )
            }
        }
    }
}
