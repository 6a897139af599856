/*
 * Value holder for one login attempt's PKCE verifier, state and nonce, plus the registration flag.
 * It is built by startLogin and by the restore path of the token exchange, and its equality and
 * hashing cover all four fields.
 */
package app.cyrazo.auth

/**
 * Holds OAuth PKCE state between authorization request and token exchange.
 */
class OAuthState(
    val codeVerifier: String,
    val state: String,
    val nonce: String,
    val isRegistration: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OAuthState) return false

        if (codeVerifier != other.codeVerifier) return false
        if (state != other.state) return false
        if (nonce != other.nonce) return false
        if (isRegistration != other.isRegistration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = codeVerifier.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + nonce.hashCode()
        // Booleans hash to two fixed values, so two states that differ only in the flag get
        // different hashes.
        result = 31 * result + isRegistration.hashCode()
        return result
    }

    override fun toString(): String = "OAuthState(codeVerifier=$codeVerifier, state=$state, nonce=$nonce, isRegistration=$isRegistration)"
}
