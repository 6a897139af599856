/*
 * One purchasable subscription option, holding its Play Billing ProductDetails alongside
 * preformatted display strings.
 */
package app.ui.compose

import com.android.billingclient.api.ProductDetails

data class SubscriptionPlan(
    val productId: String,
    val productDetails: ProductDetails,
    val name: String,
    val price: String,
    val pricePerMonth: String?,
    val savings: String?,
    val features: List<String>
)
