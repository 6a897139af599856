package app.cyrazo.auth

/** Outcome of the token exchange at the sign-in service: [AuthSuccess] or [AuthError]. */
sealed class AuthResult
