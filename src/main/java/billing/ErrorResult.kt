/*
 * Billing event for a failed or unverified purchase, carrying its message.
 */
package billing

data class ErrorResult(val message: String) : BillingResult() {
    override fun toString(): String = "Error(message=$message)"
}
