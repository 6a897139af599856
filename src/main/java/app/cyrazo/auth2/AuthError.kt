/*
 * Sign-in state holding an error's message, title, emoji, suggestion and code; toString prints
 * them as Error.
 */
package app.cyrazo.auth2

data class AuthError(
    val message: String,
    val title: String?,
    val emoji: String?,
    val suggestion: String?,
    val errorCode: String?
) : SignInState() {

    override fun toString(): String =
        "Error(message=$message, title=$title, emoji=$emoji, suggestion=$suggestion, errorCode=$errorCode)"
}
