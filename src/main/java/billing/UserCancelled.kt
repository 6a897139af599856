package billing

/** The user left the purchase flow without buying. */
object UserCancelled : BillingResult()
