package app.ui.compose

/**
 * productId is the key the screen uses to match selection.
 */
data class SubscriptionPlan(
    val productId: String,
    val productDetails: W1.k_2,
    val name: String,
    val price: String,
    val pricePerMonth: String?,
    val savings: String?,
    val features: List<String>
)
