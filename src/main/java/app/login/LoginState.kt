package app.login

/** Sign-in progress shown on the login button: a spinner while pending or verifying. */
sealed class LoginState

object LoginPending : LoginState()

object LoginVerifying : LoginState()
