/*
 * Wraps the VPN backend API, the settings store and encrypted preferences behind suspend calls
 * that fetch subscription status and stats, load and save the tunnel config, and clear account
 * data. Each network call first reads the auth token from the settings flow and stops early
 * without it. It then maps the HTTP code and the body's success flag to outcome objects, logging
 * the request and the response. The config is kept as Moshi JSON in the settings store, and the
 * private key is also kept in encrypted preferences under "vpn_private_key". loadConfig reconciles
 * these two copies, while saveManualConfig, clearPrivateKey and logout write or remove both.
 */
package app.stats2

import android.util.Log
import androidx.core.content.edit
import app.debuglog.DebugLog
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.VpnConfig

/**
 * Holds no mutable state besides the adapter; every persisted value is read from or written to
 * store and prefs on each call.
 */
class VpnRepository(
    private val api: SkyVPNApi,
    private val store: SettingsRepository,
    private val prefs: SecureStorage
) {
    /**
     * Built once per repository and shared by fromJson in loadConfig and toJson in
     * saveManualConfig; addLast places the reflective Kotlin factory after Moshi's built-in
     * adapters.
     */
    private val configAdapter: JsonAdapter<VpnConfig> =
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
            .adapter(VpnConfig::class.java)

    /**
     * Returns RepositoryDefaults when no token is stored or the server answers 401. It returns
     * ApiTestError for any other failure, empty data or thrown exception, and
     * SubscriptionStatusSuccess only after the status has been written into settings.
     */
    suspend fun checkSubscriptionStatus(): ApiTestOutcome {
        DebugLog.logApiRequest("WORDPRESS", "/subscription/status", "GET", mapOf())
        return try {
            // first() takes the flow's current value and returns, so no collection stays open; the
            // token is only checked for presence and is not passed to the API call.
            val token = store.authToken.first() ?: return RepositoryDefaults.also {
                DebugLog.logWarning("VPNRepository", "checkSubscriptionStatus", "No auth token")
            }

            val resp = api.getSubscriptionStatus()

            DebugLog.logApiResponse(
                endpoint = "WORDPRESS",
                path = "/subscription/status",
                success = resp.isSuccessful && resp.body()?.success == true,
                httpCode = resp.code(),
                extra = mapOf("success" to (resp.body()?.success ?: false))
            )

            // Checked before the general failure branch so an unauthorized answer yields the
            // defaults instead of a user-facing error message.
            if (resp.code() == 401) {
                DebugLog.logWarning(
                    "VPNRepository",
                    "checkSubscriptionStatus",
                    "Unauthorized (401)"
                )
                return RepositoryDefaults
            }

            // Needs both a 2xx code and body.success == true; for example a 200 with success false
            // still lands here and returns ApiTestError.
            if (!(resp.isSuccessful && resp.body()?.success == true)) {
                // string() consumes the error body stream, so it is read once into a local for the
                // log line.
                val errorBody = resp.errorBody()?.string()

                DebugLog.logWarning(
                    "VPNRepository",
                    "checkSubscriptionStatus",
                    "HTTP ${resp.code()}: $errorBody"
                )

                return ApiTestError(
                    message = "Kunne ikke hente abonnementsstatus"
                )
            }

            // A successful response whose data is null is reported as an error rather than passed
            // on as success.
            val statusData = resp.body()?.data
                ?: return ApiTestError(
                    message = "Server returnerte tom data"
                ).also {
                    DebugLog.logWarning(
                        "VPNRepository",
                        "checkSubscriptionStatus",
                        "Empty data from server"
                    )
                }

            // Settings are changed only after every check has passed, so any failure leaves the
            // stored subscription as it was; a null expiresAt is stored as an empty string.
            DebugLog.logEvent(
                category = "VPNRepository",
                message = "subscription_status_success",
                parameters = mapOf(
                    "status" to statusData.status,
                    "days_remaining" to statusData.effectiveDaysRemaining,
                    "expires_at" to (statusData.expiresAt ?: "null")
                )
            )

            // Update subscription in settings
            store.updateSubscription(
                status = statusData.status,
                expiresAt = statusData.expiresAt ?: "",
                daysLeft = statusData.effectiveDaysRemaining
            )

            SubscriptionStatusSuccess(
                statusData
            )

        } catch (e: Exception) {
            // Every exception ends here and becomes ApiTestError carrying its message, or the
            // Norwegian fallback when the message is null.
            DebugLog.logError(
                tag = "VPNRepository",
                eventName = "checkSubscriptionStatus",
                errorMessage = e.message ?: "Network error",
                params = mapOf("exception" to e.javaClass.simpleName),
                throwable = e
            )
            ApiTestError(
                message = e.message ?: "Nettverksfeil"
            )
        }
    }

    /**
     * Returns StatsSuccess or StatsError typed as Any, so callers must check the type. The error
     * texts are Norwegian messages for the user, while the log text stays English.
     */
    suspend fun getStats(): Any {
        // The request is logged before the token check, so a request entry appears even when no
        // call is made.
        DebugLog.logApiRequest("WORDPRESS", "/stats", "GET", mapOf())
        return try {
            Log.d("VPNRepository", "getStats() called")

            val token = store.authToken.first()
            // Without a token the API is never called and the caller gets "Ikke innlogget".
            if (token == null) {
                DebugLog.logWarning(
                    "VPNRepository",
                    "getStats",
                    "No auth token - user not logged in"
                )
                return StatsError("Ikke innlogget")
            }

            DebugLog.logEvent("VPNRepository", "getStats_calling_api", mapOf("has_token" to true))

            val response = api.getStats()
            DebugLog.logApiResponse(
                endpoint = "WORDPRESS",
                path = "/stats",
                success = response.isSuccessful && response.body()?.success == true,
                httpCode = response.code(),
                extra = mapOf(
                    "body_success" to (response.body()?.success ?: false),
                    "has_data" to (response.body()?.data != null)
                )
            )

            // Three failure shapes are told apart: non-2xx, 2xx with a missing body or success
            // false, and success true with null data; each gives StatsError with its own text.
            if (response.isSuccessful) {
                if (response.body()?.success == true) {
                    val statsData = response.body()?.data
                    if (statsData != null) {
                        DebugLog.logEvent(
                            "VPNRepository",
                            "getStats_success",
                            mapOf(
                                "today_ads" to statsData.today.adsBlocked,
                                "today_trackers" to statsData.today.trackersBlocked,
                                "today_threats" to statsData.today.threatsBlocked,
                                "connection_hours" to statsData.connectionTimeHours
                            )
                        )
                        StatsSuccess(
                            statsData
                        )
                    } else {
                        DebugLog.logWarning("VPNRepository", "getStats", "Response body.data is null")
                        StatsError(
                            "Server returnerte tom statistikk-data"
                        )
                    }
                } else {
                    // A missing body gives "API returnerte null response", while a body with
                    // success false gives "API returnerte success=false".
                    val reason =
                        if (response.body() == null) "null response" else "success=false"
                    DebugLog.logWarning("VPNRepository", "getStats", "API returned $reason")
                    StatsError(
                        "API returnerte $reason"
                    )
                }
            } else {
                val errorBody = response.errorBody()?.string()
                DebugLog.logWarning("VPNRepository", "getStats", "HTTP ${response.code()}: $errorBody")
                // When the error body is null the text falls back, for example "HTTP 500: Ukjent
                // feil".
                StatsError(
                    "HTTP ${response.code()}: ${errorBody ?: "Ukjent feil"}"
                )
            }
        } catch (e: CancellationException) {
            // Rethrown before the general catch so coroutine cancellation propagates instead of
            // turning into StatsError.
            throw e
        } catch (e: Exception) {
            DebugLog.logError(
                "VPNRepository",
                "getStats",
                e.message ?: "Network error",
                mapOf("exception" to e.javaClass.simpleName),
                e
            )
            // Combines the exception class and message, for example "SocketTimeoutException:
            // timeout".
            StatsError(
                "${e::class.simpleName}: ${e.message ?: "Nettverksfeil"}"
            )
        }
    }

    /**
     * Returns null when no JSON is stored, when parsing yields null, when neither key copy
     * qualifies, or when anything throws. Otherwise it returns the config, with the JSON key
     * taking precedence over the SecureStorage key.
     */
    suspend fun loadConfig(): VpnConfig? {
        return try {
            val json = store.vpnConfigJson.first() ?: run {
                DebugLog.logEvent("VPNRepository", "no_config_stored", mapOf())
                return null
            }

            // Malformed JSON makes fromJson throw, which the outer catch turns into null.
            val config = configAdapter.fromJson(json) ?: return null
            val jsonPrivateKey = config.privateKey
            val secureStoragePrivateKey = prefs.encryptedPreferences.getString("vpn_private_key", null)

            // JSON er autoritativ
            // Hvis JSON key er gyldig, bruk den (og synkroniser SecureStorage med JSON)
            if (jsonPrivateKey.length == 44 && jsonPrivateKey.endsWith("=")) {
                // Synkroniser SecureStorage med JSON (JSON er autoritativ)
                if (secureStoragePrivateKey != jsonPrivateKey) {
                    // SecureStorage is only rewritten when it differs from the JSON key, so a
                    // matching key causes no write.
                    DebugLog.logEvent(
                        "VPNRepository",
                        "syncing_secure_storage",
                        mapOf("reason" to "JSON key is authoritative, SecureStorage had different key")
                    )
                    prefs.saveVpnPrivateKey(jsonPrivateKey)
                }

                // Beregn public key fra private key (for logging)
                val calculatedPublicKey = try {
                    // Derived only for the log entry; a bad key becomes an "ERROR: ..." string and
                    // does not stop loading.
                    val key = Key.fromBase64(jsonPrivateKey)
                    val keyPair = KeyPair(key)
                    keyPair.getPublicKey().toBase64()
                } catch (e: Exception) {
                    "ERROR: ${e.message}"
                }

                DebugLog.logEvent(
                    "VPNRepository",
                    "config_loaded",
                    mapOf(
                        "endpoint" to config.endpoint,
                        "address" to config.address,
                        "mtu" to config.mtu.toString(),
                        "server_public_key" to config.publicKey,
                        "client_public_key" to calculatedPublicKey,
                        "private_key_source" to "json_authoritative"
                    )
                )

                // Returned as parsed. The fallback below checks only for length 44 and not for the
                // trailing "=". For example, a 43-character JSON key together with a 44-character
                // stored key yields a copy that uses the stored key, and the saved JSON is left
                // unchanged.
                config

            } else if (secureStoragePrivateKey != null && secureStoragePrivateKey.length == 44) {
                // Fallback: Bruk SecureStorage hvis JSON key er ugyldig
                DebugLog.logEvent(
                    "VPNRepository",
                    "using_secure_storage_fallback",
                    mapOf("reason" to "JSON key invalid, using SecureStorage")
                )

                // Bruk SecureStorage som fallback
                config.copy(privateKey = secureStoragePrivateKey)

            } else {
                // Ingen gyldig key funnet
                DebugLog.logWarning(
                    "VPNRepository",
                    "no_valid_private_key",
                    "Both JSON and SecureStorage keys invalid"
                )
                // Neither copy qualifies, so nothing is written or removed and the caller gets
                // null.
                null
            }
        } catch (e: Exception) {
            // Logged only as a warning; the caller sees the same null as for missing config.
            DebugLog.logWarning(
                "VPNRepository",
                "config_load_error",
                e.message ?: "Unknown",
                mapOf("exception" to e.javaClass.simpleName)
            )
            null
        }
    }

    /**
     * Performs no validation of the config. Unlike loadConfig it has no catch, so failures from
     * toJson or either save propagate to the caller.
     */
    suspend fun saveManualConfig(config: VpnConfig) {
        val calculatedPublicKey = try {
            // Same derivation as in loadConfig, used only for logging; the map records the private
            // key's length but not the key.
            val key = Key.fromBase64(config.privateKey)
            val keyPair = KeyPair(key)
            keyPair.getPublicKey().toBase64()
        } catch (e: Exception) {
            "ERROR: ${e.message}"
        }

        DebugLog.logEvent(
            "VPNRepository",
            "saving_manual_config",
            mapOf(
                "endpoint" to config.endpoint,
                "address" to config.address,
                "dns" to config.dns,
                "mtu" to config.mtu.toString(),
                "allowed_ips" to config.allowedIps,
                "server_public_key" to config.publicKey,
                "client_public_key" to calculatedPublicKey,
                "private_key_length" to config.privateKey.length.toString()
            )
        )

        val json = configAdapter.toJson(config)
        // The JSON is saved before the key copy, so after both calls loadConfig finds the two
        // copies equal and performs no sync write.
        store.saveVpnConfig(json)
        prefs.saveVpnPrivateKey(config.privateKey)

        DebugLog.logEvent(
            "VPNRepository",
            "config_saved",
            mapOf("json_length" to json.length.toString())
        )
    }

    /**
     * After this, loadConfig returns null at the no-config step.
     */
    suspend fun clearPrivateKey() {
        // Clear the stored config JSON and the private key
        store.saveVpnConfig(null)  // Clear any cached JSON
        // The core-ktx edit block applies the removal with apply() by default, so it is written
        // asynchronously.
        prefs.encryptedPreferences.edit { remove("vpn_private_key") }
    }

    /**
     * Clears the auth token, the user info, the saved config JSON and the private
     * key. It also resets the subscription to "unknown" with no expiry and 0 days.
     */
    suspend fun logout() {
        // These are sequential suspend calls with no catch, so if one throws, the later clears do
        // not run.
        store.updateAuthToken(null)
        store.updateUserInfo(null, null, null)

        // Same two removals as clearPrivateKey, done inline, so loadConfig returns null
        // afterwards.
        store.saveVpnConfig(null)
        // Reset subscription status to default
        store.updateSubscription(status = "unknown", expiresAt = "", daysLeft = 0)
        // Clear private key
        prefs.encryptedPreferences.edit { remove("vpn_private_key") }
    }

}
