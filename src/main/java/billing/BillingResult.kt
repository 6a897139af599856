package billing

/** What a purchase update ended in, as BillingManager emits it on billingEvents. */
sealed class BillingResult
