/*
 * Error outcome of handling the login callback, a CallbackResult rather than an AuthResult, whose
 * equality, hash and toString use only the message.
 */
package app.cyrazo.auth

import app.cyrazo.callback.CallbackResult

class ErrorResult(val message: String) : CallbackResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false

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
