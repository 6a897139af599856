/*
 * Signs a device in against the backend, by token or by email and password, stores what the reply
 * carries, and signs it out again. Each sign-in sends the device id from SettingsRepository and
 * needs both a successful HTTP status and a true success flag in the body. On success the AuthData
 * goes to saveAuthData, which writes the token, user fields, subscription and VPN config to the
 * settings DataStore and the private key to SecureStorage. The AuthInterceptor keeps its own
 * cached token, so every path that writes or clears the stored token also updates that cache, and
 * isLoggedIn or refreshToken reloads it at start. Failures come back as AuthResult.Error values
 * carrying a message and an optional code, not as thrown exceptions.
 */
package app.stats2

import androidx.core.content.edit
import androidx.datastore.preferences.core.edit
import app.debuglog.DebugLog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.AuthData
import no.gartetra.app.data.api.models.AuthRequest
import no.gartetra.app.data.api.models.AuthResponse
import no.gartetra.app.data.api.models.LogoutRequest
import no.gartetra.app.data.api.models.VpnConfig
import retrofit2.Response
import app.vpn.account.SettingsRepository
import app.vpn.account.SecureStorage

/**
 * One instance per injector scope, so the Moshi instance and adapter below are built once and
 * shared by all calls.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val api: SkyVPNApi,
    private val settings: SettingsRepository,
    private val secureStorage: SecureStorage,
    private val interceptor: AuthInterceptor
) {
    /**
     * KotlinJsonAdapterFactory is added last, so reflection serves only the types no earlier
     * adapter handles; this Moshi turns VpnConfig into JSON and parses error bodies as
     * AuthResponse.
     */
    private val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Reused by saveAuthData to turn the received config into the JSON string kept in settings.
     */
    private val vpnConfigAdapter = moshi.adapter(VpnConfig::class.java)

    /**
     * A true success flag with null data gives an Error and saves nothing; on any other failure
     * errorOf supplies the message and code, with errorCode preferred over error, and any
     * exception becomes an Error with its message.
     */
    suspend fun registerWithCyrazo(token: String): AuthResult {
        return try {
            val deviceId = settings.getDeviceId()
            val response = api.registerWithCyrazoLegacy(AuthRequest(cyrazoToken = token, deviceId = deviceId))
            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data
                if (authData != null) {
                    saveAuthData(authData)
                    AuthResult.Success(authData)
                } else {
                    AuthResult.Error("Server returnerte tom data ved registrering")
                }
            } else {
                val error = errorOf(response)
                AuthResult.Error(error?.message ?: "Registrering feilet", error?.errorCode ?: error?.error)
            }
        } catch (e: Exception) {
            AuthResult.Error(e.message ?: "Nettverksfeil")
        }
    }

    /**
     * Uses the same success rules as registration but logs each stage through DebugLog; only the
     * token's length is logged.
     */
    suspend fun loginWithCyrazo(token: String): AuthResult {
        DebugLog.logEvent(TAG, "loginWithCyrazo_start", mapOf(
            "token_length" to token.length
        ))

        return try {
            val deviceId = settings.getDeviceId()

            DebugLog.logEvent(TAG, "calling_backend", mapOf(
                "device_id" to deviceId,
                "endpoint" to "auth/cyrazo"
            ))

            val response = api.loginWithCyrazoLegacy(AuthRequest(cyrazoToken = token, deviceId = deviceId))
            val authResponse = response.body()

            // Log response details
            DebugLog.logEvent(TAG, "backend_response", mapOf(
                "http_code" to response.code(),
                "is_successful" to response.isSuccessful,
                "success_field" to (authResponse?.success ?: false),
                "message" to (authResponse?.message ?: "null"),
                "error_code" to (authResponse?.errorCode ?: "null"),
                "has_data" to (authResponse?.data != null)
            ))

            if (response.isSuccessful && authResponse?.success == true) {
                val authData = authResponse.data

                if (authData != null) {
                    // Log auth data details
                    DebugLog.logEvent(TAG, "login_success", mapOf(
                        "has_token" to authData.token.isNotEmpty(),
                        "has_account" to (authData.account != null),
                        "has_vpn_config" to (authData.config != null)
                    ))

                    saveAuthData(authData)
                    AuthResult.Success(authData)
                } else {
                    // Success flag set but no data returned
                    DebugLog.logError(TAG, "login_failed", "Server returnerte tom data")
                    AuthResult.Error("Innlogging feilet - tom respons fra server")
                }
            } else {
                // Try to parse error from error body
                val errorBody = response.errorBody()?.string()
                var errorMessage: String? = null
                var errorCode: String? = null

                // The error body is read once here; a missing or empty body skips parsing, and a
                // parse failure is logged and leaves both fields null.
                if (!errorBody.isNullOrEmpty()) {
                    try {
                        val errorResponse = moshi.adapter(AuthResponse::class.java).fromJson(errorBody)
                        errorMessage = errorResponse?.message
                        errorCode = errorResponse?.errorCode ?: errorResponse?.error
                    } catch (e: Exception) {
                        DebugLog.logError(TAG, "error_parse_failed", e.message ?: "")
                    }
                }

                // Fall back to body fields when the error body gave no message
                if (errorMessage == null) {
                    // Example: HTTP 200 with success false has no error body, so the message and
                    // code come from the normal body instead.
                    errorMessage = authResponse?.message
                    errorCode = authResponse?.errorCode ?: authResponse?.error
                }

                // These fallbacks feed only the log; the returned Error uses its own HTTP-code
                // message and can carry a null code, and the raw body is cut to 500 characters.
                val finalMessage = errorMessage ?: "Unknown error"
                val finalCode = errorCode ?: "null"
                val rawBody = errorBody?.take(500) ?: "null"

                DebugLog.logError(TAG, "login_failed", finalMessage, mapOf(
                    "http_code" to response.code(),
                    "error_code" to finalCode,
                    "raw_error_body" to rawBody
                ))

                // Example: a 401 whose error body cannot be parsed and with no normal body yields
                // "Innlogging feilet (HTTP 401)" and a null code.
                AuthResult.Error(errorMessage ?: "Innlogging feilet (HTTP ${response.code()})", errorCode)
            }
        } catch (e: Exception) {
            // The stack trace is cut to 500 characters before logging, as the raw body is above.
            DebugLog.logError(TAG, "exception", e.message ?: "Unknown", mapOf(
                "exception_type" to e.javaClass.simpleName,
                "stack_trace" to e.stackTraceToString().take(500)
            ))
            AuthResult.Error(e.message ?: "Nettverksfeil")
        }
    }

    /**
     * Follows the same pattern as registration: the body's success flag and data decide the
     * result, and errorOf supplies the message and code on failure.
     */
    suspend fun loginWithEmail(email: String, password: String): AuthResult {
        return try {
            val deviceId = settings.getDeviceId()
            val response = api.loginWithEmailLegacy(AuthRequest(email = email, password = password, deviceId = deviceId))
            if (response.isSuccessful && response.body()?.success == true) {
                val authData = response.body()?.data
                if (authData != null) {
                    saveAuthData(authData)
                    AuthResult.Success(authData)
                } else {
                    AuthResult.Error("Server returnerte tom data ved innlogging")
                }
            } else {
                val error = errorOf(response)
                AuthResult.Error(error?.message ?: "Innlogging feilet", error?.errorCode ?: error?.error)
            }
        } catch (e: Exception) {
            AuthResult.Error(e.message ?: "Nettverksfeil")
        }
    }

    /**
     * The server call's result is ignored, and the local session is cleared whether the call
     * returns or throws, so true means local sign-in state is gone rather than that the server
     * accepted the logout.
     */
    suspend fun logout(): Boolean {
        return try {
            val deviceId = settings.getDeviceId()
            api.logout(LogoutRequest(deviceId = deviceId))
            clearSession()
            true
        } catch (e: Exception) {
            clearSession()
            true
        }
    }

    /**
     * At start: loads the stored token into the interceptor, then tells whether one is stored.
     */
    suspend fun isLoggedIn(): Boolean {
        refreshToken()
        return hasStoredToken()
    }

    /**
     * Reads only the current value of the token flow; any non-null value counts, and the server is
     * not asked whether it is still valid.
     */
    suspend fun hasStoredToken(): Boolean {
        return settings.authToken.first() != null
    }

    /**
     * Copies the stored token, or null when there is none, into the interceptor's cache without
     * contacting the server.
     */
    suspend fun refreshToken() {
        val token = settings.authToken.first()
        interceptor.updateCachedToken(token)
    }

    /**
     * The token is written and pushed to the interceptor first, so both hold the new token before
     * the later writes run, even if one of those fails.
     */
    private suspend fun saveAuthData(authData: AuthData) {
        settings.dataStore.edit { prefs ->
            prefs[SettingsRepository.AUTH_TOKEN] = authData.token
        }
        interceptor.updateCachedToken(authData.token)

        val account = authData.account
        val user = authData.user

        // Account fields take precedence over user fields; the name falls back to an empty string,
        // while a phone or email null in both is not written, leaving any earlier stored value in
        // place.
        val userName = account?.name ?: user?.name ?: ""
        val userPhone = account?.phone ?: user?.phone
        val userEmail = account?.email ?: user?.email

        settings.dataStore.edit { prefs ->
            prefs[SettingsRepository.USER_NAME] = userName
            userPhone?.let { prefs[SettingsRepository.USER_PHONE] = it }
            userEmail?.let { prefs[SettingsRepository.USER_EMAIL] = it }
        }

        // Same precedence for the subscription: account values first, then the subscription
        // object, then "unknown", an empty string and 0. Example: no account, subscription status
        // "active" and null daysRemaining give ("active", expiresAt or "", 0).
        val subType = account?.subscriptionType ?: authData.subscription?.status ?: "unknown"
        val subExpires = account?.subscriptionExpires ?: authData.subscription?.expiresAt ?: ""
        val trialDays = account?.trialDaysRemaining ?: authData.subscription?.daysRemaining ?: 0

        settings.updateSubscription(subType, subExpires, trialDays)

        val vpnConfig = authData.config

        // Without a config the method returns after logging, so a previously saved config and
        // private key stay as they were, and the caller still reports success.
        if (vpnConfig == null) {
            // BACKEND RETURNERTE IKKE VPN-KONFIG!
            DebugLog.logError(
                TAG,
                "no_vpn_config",
                "Backend returnerte ingen VPN-konfigurasjon!",
                mapOf(
                    "wireguard_config_null" to (authData.wireguardConfig == null),
                    "vpn_config_null" to (authData.vpnConfig == null)
                )
            )
            return
        }

        // VPN-konfig finnes! Logg detaljer
        DebugLog.logEvent(
            TAG,
            "vpn_config_received",
            mapOf(
                "endpoint" to vpnConfig.endpoint,
                "address" to vpnConfig.address,
                "dns" to vpnConfig.dns,
                "allowed_ips" to vpnConfig.allowedIps,
                "public_key" to vpnConfig.publicKey.take(20) + "...",
                "has_private_key" to vpnConfig.privateKey.isNotEmpty()
            )
        )

        // The public key is logged only as its first 20 characters and the private key only as
        // present or not; the whole config is then saved as JSON, and the private key is also
        // written separately to SecureStorage.
        val vpnConfigJson = vpnConfigAdapter.toJson(vpnConfig)

        settings.saveVpnConfig(vpnConfigJson)
        secureStorage.saveVpnPrivateKey(vpnConfig.privateKey)
    }

    /** The reply of a failed call: the body, or else the parsed error body. */
    private fun errorOf(response: Response<AuthResponse>): AuthResponse? = response.body()
        ?: runCatching { response.errorBody()?.string()?.let { moshi.adapter(AuthResponse::class.java).fromJson(it) } }.getOrNull()

    /**
     * Wipes every key in the settings DataStore, not only the auth ones, and all encrypted
     * preferences, then clears the interceptor's cached token.
     */
    private suspend fun clearSession() {
        settings.dataStore.edit { it.clear() }
        // The core-ktx edit without commit = true applies the change asynchronously, so the wipe
        // may not be on disk when this returns.
        secureStorage.encryptedPreferences.edit { clear() }
        interceptor.updateCachedToken(null)
    }

    companion object {
        /**
         * Tag passed to every DebugLog call in this class.
         */
        private const val TAG = "AuthRepository"
    }
}
