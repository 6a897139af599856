package app.cyrazo.auth2

/** UI state of the sign-in screen. */
open class SignInState

/** Nothing started yet. */
val notStarted = SignInState()

/** A callback or login is being handled. */
val loading = SignInState()

/** The sign-in service was opened; waiting for its callback. */
val authRequested = SignInState()

/** Signed in, but the subscription has expired. */
val subscriptionExpired = SignInState()

/** Signed in. */
val signedIn = SignInState()
