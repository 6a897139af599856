/*
 * Successful callback outcome carrying the authorization code and whether the attempt was a
 * registration; equality and hashing combine both fields in declaration order.
 */
package app.cyrazo.auth

import app.cyrazo.callback.CallbackResult

class SuccessResult(
    val code: String,
    val isRegistration: Boolean,
) : CallbackResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false

        if (code != other.code) return false
        if (isRegistration != other.isRegistration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // The hash is the code's hash times 31 plus the flag's hash.
        result = 31 * result + isRegistration.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(code=" + code + ", isRegistration=" + isRegistration + ")"
    }
}
