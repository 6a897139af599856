package app.stats2

import no.gartetra.app.data.api.models.AuthData

/** Auth-result med valgfri feilkode fra backend. */
sealed class AuthResult {
    data class Success(val data: AuthData) : AuthResult()
    /**
     * errorCode is nullable, so callers must handle errors without a code.
     */
    data class Error(val message: String, val errorCode: String? = null) : AuthResult()
}
