/*
 * Drives the OAuth login. startLogin creates a PKCE verifier and challenge, a state and a nonce,
 * keeps them in pendingState and as JSON in encrypted preferences, then opens the authorize URL in
 * a Custom Tab. When the authorization code comes back, exchangeToken hands it to a TokenExchange
 * on the IO dispatcher. The exchange reads pendingState or the stored copy, posts the code and
 * verifier to the token endpoint, and checks the id token nonce through isNonceValid. startLogin
 * must run before exchangeToken, and the stored copy lets the exchange proceed even if the
 * in-memory value was lost.
 */
package app.cyrazo.auth

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.provider.Browser
import android.text.TextUtils
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import app.debuglog.DebugLog
import app.vpn.account.SecureStorage
import bugreport.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.gartetra.app.BuildConfig
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Manages Cyrazo OAuth authentication.
 *
 * Security:
 * - PKCE (RFC 7636): S256 code challenge prevents authorization code interception
 * - Nonce validation (OIDC): Verifies id_token freshness, prevents replay attacks
 */
class CyrazoAuthManager(
    context: Context,
    internal val storage: SecureStorage,
) : KoinComponent {
    /**
     * Injected lazily through Koin; TokenExchange uses it only when the token endpoint returns a
     * failure.
     */
    internal val logger: Lazy<ErrorReporter> = inject()
    /**
     * Shared with TokenExchange: startLogin sets it, the exchange fills it from storage when it is
     * empty, and it is reset to null after a successful exchange or a failed nonce check. The
     * atomic reference makes the value visible across the main and IO threads.
     */
    internal val pendingState = AtomicReference<OAuthState?>(null)

    internal companion object {
        const val AUTH_URL = "https://api.cyrazo.no/access-management-1.0/access/oauth2/auth"
        const val TOKEN_URL = "https://api.cyrazo.no/access-management-1.0/access/oauth2/token"
        const val REDIRECT_URI = "skyvpn://cyrazo-callback"

        // OAuth scope list
        const val SCOPES = "openid name phoneNumber email"
        // Preference key for the serialized state; TokenExchange removes the same key by its
        // literal string, so the two must change together.
        private const val OAUTH_PREF_KEY = "oauth_state"
    }

    /**
     * Read from build config on first access; TokenExchange sends the client id and secret as
     * Basic credentials and the other two values as request headers.
     */
    internal val clientId: String by lazy { BuildConfig.CYRAZO_CLIENT_ID }
    internal val clientSecret: String by lazy { BuildConfig.CYRAZO_CLIENT_SECRET }
    internal val subscriptionKey: String by lazy { BuildConfig.CYRAZO_SUBSCRIPTION_KEY }
    internal val merchantSerialNumber: String by lazy { BuildConfig.CYRAZO_MERCHANT_SERIAL_NUMBER }
    internal val httpClient: OkHttpClient by lazy { OkHttpClient() }

    // The sign-in service's hosts; a setting points them elsewhere (a local stand-in).
    internal val authUrl: String get() = System.getProperty("gartetra.auth.authUrl") ?: AUTH_URL
    /**
     * Both URL getters read the system property on every access, so changing it affects the next
     * login or exchange without recreating the manager.
     */
    internal val tokenUrl: String get() = System.getProperty("gartetra.auth.tokenUrl") ?: TOKEN_URL

    /** Exchanges the callback's code for tokens; the blocking call runs on the IO dispatcher. */
    internal suspend fun exchangeToken(code: String): AuthResult =
        withContext(Dispatchers.IO) { TokenExchange(this@CyrazoAuthManager).exchange(code) }

    /**
     * Start OAuth login flow with PKCE protection via Custom Tabs.
     * Opens https://api.cyrazo.no for apps-to-app switch.
     */
    fun startLogin(
        context: Context,
        isRegistration: Boolean,
    ) {
        DebugLog.logEvent("CyrazoAuth", "startLogin", mapOf(
            "isNewUser" to isRegistration,
            "clientId_length" to clientId.length,
            "hasClientSecret" to clientSecret.isNotEmpty(),
        ))

        // Generate PKCE challenge per RFC 7636 (S256)
        val random = SecureRandom()
        // 32 random bytes encode to a 43-character unpadded base64url verifier, and its SHA-256
        // digest, also 32 bytes, encodes to a 43-character challenge. Only the challenge goes into
        // the URL; the verifier is kept for the token request.
        val verifierBytes = ByteArray(32)
        random.nextBytes(verifierBytes)
        val codeVerifier = Base64.getUrlEncoder().withoutPadding().encodeToString(verifierBytes)
        val challengeDigest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        val codeChallenge = Base64.getUrlEncoder().withoutPadding().encodeToString(challengeDigest)
        // State and nonce are random UUIDs, so neither is ever empty; isNonceValid relies on this
        // because a token without a nonce claim yields an empty string.
        val state = UUID.randomUUID().toString()
        val nonce = UUID.randomUUID().toString()
        DebugLog.logEvent("CyrazoAuth", "generated_pkce", mapOf(
            "state" to state,
            "nonce" to nonce,
            "codeVerifier_length" to codeVerifier.length,
            "codeChallenge" to codeChallenge,
        ))

        // Persist OAuth state to memory AND durable storage BEFORE redirect.
        pendingState.set(
            OAuthState(
                codeVerifier = codeVerifier,
                state = state,
                nonce = nonce,
                isRegistration = isRegistration,
            ),
        )

        // Persist to encrypted storage using apply() (not commit()).
        val oauthState =
            JSONObject().apply {
                put("code_verifier", codeVerifier)
                put("state", state)
                put("nonce", nonce)
                put("is_registration", isRegistration)
                put("timestamp", System.currentTimeMillis())
            }
        // apply() writes asynchronously and returns at once, so the browser launch is not held up
        // by disk I/O; the in-memory copy set above is already available.
        storage.encryptedPreferences
            .edit()
            .putString(OAUTH_PREF_KEY, oauthState.toString())
            .apply()
        DebugLog.logEvent("CyrazoAuth", "state_saved", mapOf(
            "in_memory" to (pendingState.get() != null),
            "in_storage" to (storage.loadOAuthState() != null),
        ))

        // Build auth URL
        val authUrl =
            Uri
                .parse(authUrl)
                .buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("response_mode", "query")
                .appendQueryParameter("scope", SCOPES)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("app_callback_uri", REDIRECT_URI)
                .appendQueryParameter("state", state)
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("requested_flow", "app_to_app_v2")
                .build()
                .toString()
        DebugLog.logEvent("CyrazoAuth", "auth_url_built", mapOf(
            "url_length" to authUrl.length,
            "base_url" to "https://api.cyrazo.no",
            "redirect_uri" to REDIRECT_URI,
        ))

        // Launch Custom Tabs
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                putExtra(
                    CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE,
                    CustomTabsIntent.SHOW_PAGE_TITLE,
                )
                // The Custom Tabs library recognises a tab intent by the presence of this extra; a
                // null binder opens the tab without a bound session.
                if (!hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
                    putExtras(
                        Bundle().apply {
                            putBinder(
                                CustomTabsIntent.EXTRA_SESSION,
                                null,
                            )
                        },
                    )
                }
                putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                putExtras(Bundle())
                putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT)
            }

        val sdkVersion = Build.VERSION.SDK_INT
        // Takes the first preferred locale as a language tag, or null when the list is empty;
        // TextUtils.isEmpty treats null and empty alike and skips the header.
        val languageTag = LocaleList.getAdjustedDefault().let { if (it.size() > 0) it.get(0).toLanguageTag() else null }
        if (!TextUtils.isEmpty(languageTag)) {
            // Existing headers are reused, and an Accept-Language that is already present is kept,
            // so the device language is added only when none was set.
            val headers =
                if (intent.hasExtra(Browser.EXTRA_HEADERS)) {
                    intent.getBundleExtra(Browser.EXTRA_HEADERS)!!
                } else {
                    Bundle()
                }
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTag)
                intent.putExtra(Browser.EXTRA_HEADERS, headers)
            }
        }

        // On API 34+, launch with identity sharing disabled.
        val customTabsOptions =
            if (sdkVersion >= 34) {
                // setShareIdentityEnabled exists only from API 34, so older devices pass null
                // options and startActivity receives a null bundle.
                val options = ActivityOptions.makeBasic()
                options.setShareIdentityEnabled(false)
                options
            } else {
                null
            }

        DebugLog.logEvent("CyrazoAuth", "launching_custom_tab", mapOf("url" to authUrl))

        intent.setData(Uri.parse(authUrl))
        context.startActivity(intent, customTabsOptions?.toBundle())
    }

    /**
     * Validates id_token nonce against expected value.
     * Prevents replay/interception attacks on id_token and is critical for OIDC security.
     *
     * JWT Format: header.payload.signature
     * Payload is base64url-encoded JSON containing: {"nonce": "...", "sub": "...", ...}
     */
    internal fun isNonceValid(
        idToken: String,
        expectedNonce: String,
    ): Boolean {
        // Any decoding error or malformed JSON ends in the catch and gives false; the early
        // returns inside the try leave the function directly.
        return try {
            val parts = idToken.split(".")
            // For example, "a.b" splits into two parts and is rejected, and so is a token with
            // four dot-separated parts.
            if (parts.size != 3) {
                Log.w("CyrazoAuthManager", "Invalid JWT format")
                return false
            }

            val payloadBase64 = parts[1]
            val payloadJson = String(Base64.getUrlDecoder().decode(payloadBase64), Charsets.UTF_8)
            val payload = JSONObject(payloadJson)
            // A missing nonce claim yields an empty string, which never equals the UUID nonce from
            // startLogin, so such tokens fail.
            val actualNonce = payload.optString("nonce", "")

            if (actualNonce != expectedNonce) {
                Log.w("CyrazoAuthManager", "Nonce mismatch in id_token")
                return false
            }

            true
        } catch (e: Exception) {
            Log.w("CyrazoAuthManager", "Failed to validate id_token nonce")
            false
        }
    }
}
