package app.referral.ui

/** State of applying someone else's referral code; drives the "Bruk" button and the result card. */
sealed class ApplyState

object ApplyIdle : ApplyState()

object ApplyLoading : ApplyState()
