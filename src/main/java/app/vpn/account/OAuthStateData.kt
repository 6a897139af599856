package app.vpn.account

/**
 * Bundles the ephemeral per-login security values stored in EncryptedSharedPreferences.
 * Supports: PKCE (code_verifier), CSRF protection (state), replay prevention (nonce).
 */
data class OAuthStateData(
    val codeVerifier: String,
    val state: String,
    val nonce: String,
    val isRegistration: Boolean
)
