/*
 * Holds two fixed subscription plans, monthly and yearly, as shared companion constants that ALL
 * lists together.
 */
package no.gartetra.app.data.api.models

/**
 * Subscription plans with monthly and yearly billing options.
 */
data class SubscriptionPlan(
    val productId: String,
    val name: String,
    val price: String?,
    val period: String,
    val savings: String? = null,
    val isBestValue: Boolean = false
) {
    companion object {
        val MONTHLY = SubscriptionPlan(
            productId = "skyvpn_monthly",
            name = "Månedlig",
            price = null,
            period = "måned"
        )

        /**
         * Only the yearly plan sets a savings text and the best-value flag, and both plans leave
         * price null.
         */
        val YEARLY = SubscriptionPlan(
            productId = "skyvpn_yearly",
            name = "Årlig",
            price = null,
            period = "år",
            savings = "Spar 389 kr",
            isBestValue = true
        )

        /**
         * Monthly comes before yearly in this list.
         */
        val ALL = listOf(MONTHLY, YEARLY)
    }
}
