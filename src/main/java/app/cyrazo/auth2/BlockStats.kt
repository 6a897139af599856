package app.cyrazo.auth2

/** UI state of the sign-in screen. */
open class BlockStats

/** Nothing started yet. */
val connectionStats = BlockStats()

/** A callback or login is being handled. */
val loading = BlockStats()

/** The sign-in service was opened; waiting for its callback. */
val authRequested = BlockStats()

/** Signed in, but the subscription has expired. */
val deviceSummary = BlockStats()

/** Signed in. */
val connectedState = BlockStats()
