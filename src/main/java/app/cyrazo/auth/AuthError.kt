/*
 * Error outcome of an authentication attempt, with equality, hashing and toString based only on
 * its message text.
 */
package app.cyrazo.auth

class AuthError(val message: String) : AuthResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthError) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=" + message + ")"
    }
}
