/*
 * Success outcome of the token exchange, holding the access token and an optional id token, with
 * equality and hashing over both fields.
 */
package app.cyrazo.auth

class AuthSuccess(
    val accessToken: String,
    val idToken: String?,
) : AuthResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSuccess) return false

        if (accessToken != other.accessToken) return false
        if (idToken != other.idToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        // A null id token contributes 0, so two results without an id token hash alike when their
        // access tokens match.
        result = 31 * result + (idToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Success(accessToken=" + accessToken + ", idToken=" + idToken + ")"
    }
}
