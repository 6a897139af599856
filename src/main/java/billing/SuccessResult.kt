/*
 * Billing event reporting a verified purchase, carrying the Purchase object.
 */
package billing

import com.android.billingclient.api.Purchase

data class SuccessResult(val purchase: Purchase) : BillingResult() {
    override fun toString(): String = "Success(purchase=$purchase)"
}
