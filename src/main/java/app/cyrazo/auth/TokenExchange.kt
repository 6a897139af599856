/*
 * Turns an authorization code into tokens. It takes the login attempt's state from the manager's
 * pendingState or, failing that, from encrypted storage, posts the code with the PKCE verifier to
 * the token endpoint, and validates the nonce of any id token. A successful exchange and a nonce
 * failure both clear the stored state. HTTP errors and exceptions leave the state in place and
 * become AuthError values with user-facing messages. exchange blocks on the network, so it has to
 * run off the main thread, as exchangeToken does.
 */
package app.cyrazo.auth

import android.util.Log
import app.debuglog.DebugLog
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Handles PKCE token exchange with Cyrazo IDP.
 */
internal class TokenExchange(private val manager: CyrazoAuthManager) {
    fun exchange(code: String): AuthResult {
        DebugLog.logEvent("CyrazoAuth", "exchangeCodeForToken_start", mapOf("code_length" to code.length))

        // Memory is checked first; storage covers a process that was restarted while the browser
        // was in front. The restored value is cached back so later calls skip the storage read.
        val stateData = manager.pendingState.get() ?: run {
            DebugLog.logEvent("CyrazoAuth", "exchange_restoring_state", emptyMap())
            val saved = manager.storage.loadOAuthState()
            if (saved != null) {
                val restored = OAuthState(
                    codeVerifier = saved.codeVerifier,
                    state = saved.state,
                    nonce = saved.nonce,
                    isRegistration = saved.isRegistration,
                )
                manager.pendingState.set(restored)
                DebugLog.logEvent("CyrazoAuth", "exchange_state_restored", emptyMap())
                restored
            } else {
                DebugLog.logError("CyrazoAuth", "exchange_no_state", "Ingen state for token exchange")
                // This return leaves exchange before any request is made, for example after an
                // earlier exchange has already cleared the state.
                return AuthError("Påloggingen utløp - vennligst start på nytt")
            }
        }
        return try {
            val tokenUrl = manager.tokenUrl
            val redirectUri = CyrazoAuthManager.REDIRECT_URI
            val codeVerifier = stateData.codeVerifier
            DebugLog.logEvent("CyrazoAuth", "building_token_request", mapOf(
                "token_endpoint" to tokenUrl,
                "redirect_uri" to redirectUri,
                "has_code_verifier" to (codeVerifier.isNotEmpty()),
            ))

            val formBody =
                FormBody
                    .Builder()
                    .add("grant_type", "authorization_code")
                    .add("code", code)
                    .add("redirect_uri", redirectUri)
                    .add("code_verifier", codeVerifier)
                    .build()

            // The client authenticates with Basic credentials from the manager in addition to
            // sending the verifier, and the subscription and merchant headers come from the same
            // build config values.
            val basicAuth = Credentials.basic(manager.clientId, manager.clientSecret)
            val request =
                Request
                    .Builder()
                    .url(tokenUrl)
                    .post(formBody)
                    .addHeader("Authorization", basicAuth)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Ocp-Apim-Subscription-Key", manager.subscriptionKey)
                    .addHeader("Merchant-Serial-Number", manager.merchantSerialNumber)
                    .addHeader("Cyrazo-System-Name", "skyvpn")
                    .addHeader("Cyrazo-System-Version", "1.0.0")
                    .build()

            DebugLog.logEvent("CyrazoAuth", "sending_token_request", mapOf(
                "has_subscription_key" to (manager.subscriptionKey.isNotEmpty()),
                "has_msn" to (manager.merchantSerialNumber.isNotEmpty()),
            ))
            // execute() blocks until the response arrives; string() reads the whole body, and a
            // null body is treated as a failure below.
            val response = manager.httpClient.newCall(request).execute()
            val responseBody = response.body?.string()
            DebugLog.logEvent("CyrazoAuth", "token_response", mapOf(
                "status_code" to response.code,
                "has_body" to (responseBody != null),
                "body_length" to (responseBody?.length ?: 0),
            ))

            // A 2xx response whose JSON lacks access_token makes getString throw a JSONException,
            // which is handled as an invalid response; a missing id_token just gives an empty
            // string.
            if (response.isSuccessful && responseBody != null) {
                val json = JSONObject(responseBody)
                val accessToken = json.getString("access_token")
                val idToken = json.optString("id_token", "")
                DebugLog.logEvent("CyrazoAuth", "tokens_received", mapOf(
                    "access_token_length" to accessToken.length,
                    "has_id_token" to idToken.isNotEmpty(),
                ))

                // Validate id_token received.
                if (idToken.isNotEmpty()) {
                    // This check runs only when an id token is present; without one, the exchange
                    // succeeds on the access token alone.
                    val nonceValid = manager.isNonceValid(idToken, stateData.nonce)
                    DebugLog.logEvent("CyrazoAuth", "nonce_validation", mapOf("valid" to nonceValid))
                    if (!nonceValid) {
                        DebugLog.logError("CyrazoAuth", "nonce_invalid", "Nonce validering feilet")
                        Log.w("CyrazoAuthManager", "ID token nonce validation failed")
                        // The key literal must equal OAUTH_PREF_KEY, which is private to the
                        // manager; clearing the state means the same verifier and nonce are not
                        // offered again.
                        manager.pendingState.set(null)
                        manager.storage.encryptedPreferences
                            .edit()
                            .remove("oauth_state")
                            .apply()
                        return AuthError("Token-validering feilet - mulig replay-angrep")
                    }
                }

                // State consumed — clear memory + storage.
                manager.pendingState.set(null)
                // After this, a second exchange call finds no state and returns the expired-login
                // error.
                manager.storage.encryptedPreferences
                    .edit()
                    .remove("oauth_state")
                    .apply()

                DebugLog.logEvent("CyrazoAuth", "token_exchange_success", mapOf("access_token_length" to accessToken.length))
                // An empty id token becomes null, matching the nullable field in AuthSuccess.
                AuthSuccess(
                    accessToken = accessToken,
                    idToken = idToken.takeIf { it.isNotEmpty() },
                )
            } else {
                // This branch is also reached on a 2xx response with no body: status 200 then
                // falls to the else message, which shows 200. The body is cut to 500 characters
                // for the debug log and to 200 for the reporter.
                DebugLog.logError("CyrazoAuth", "token_exchange_failed", "HTTP ${response.code}: ${responseBody?.take(500) ?: "no body"}")
                Log.w("CyrazoAuthManager", "Token exchange failed with status: ${response.code}")
                manager.logger.value.reportCyrazoFailure("token_exchange_failed", "HTTP ${response.code}", mapOf(
                    "response_code" to response.code.toString(),
                    "response_body" to (responseBody?.take(200) ?: "null"),
                ))

                // Return specific error based on status code
                val errorMessage =
                    when (response.code) {
                        // For example, 503 matches the 500..599 range, and 418 falls to the else
                        // branch, whose message includes the code.
                        400 -> "Ugyldig forespørsel til Cyrazo. Prøv igjen."
                        401 -> "Autentisering feilet. Vennligst prøv på nytt."
                        403 -> "Tilgang nektet fra Cyrazo."
                        404 -> "Cyrazo-tjenesten er midlertidig utilgjengelig."
                        429 -> "For mange forsøk. Vent litt og prøv igjen."
                        in 500..599 -> "Cyrazo har tekniske problemer. Prøv igjen senere."
                        else -> "Kunne ikke hente token (${response.code})"
                    }

                AuthError(errorMessage)
            }
        } catch (e: IOException) {
            // The specific catches must stay above the generic Exception one, which would
            // otherwise take them; the generic branch's message includes the exception text.
            DebugLog.logError("CyrazoAuth", "network_error", e.message ?: "IO Exception", mapOf("exception_type" to e.javaClass.simpleName))
            Log.w("CyrazoAuthManager", "Network error during token exchange")
            AuthError("Nettverksfeil - vennligst sjekk tilkoblingen")
        } catch (e: JSONException) {
            DebugLog.logError("CyrazoAuth", "json_error", e.message ?: "JSON Exception")
            Log.w("CyrazoAuthManager", "Invalid JSON in token response")
            AuthError("Ugyldig respons fra Cyrazo")
        } catch (e: Exception) {
            DebugLog.logError("CyrazoAuth", "unexpected_error", e.message ?: "Unknown error", mapOf("exception_type" to e.javaClass.simpleName, "stack_trace" to e.stackTraceToString().take(500)))
            AuthError("Uventet feil: ${e.message}")
        }
    }
}
