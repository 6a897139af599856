package billing

/** The purchase is pending (awaiting payment); it is neither verified nor acknowledged yet. */
object PurchasePending : BillingResult()
