/*
 * Holds a purchase verification result: verified is required, while subscription type, expiry and
 * order id default to null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseVerifyData(
    @param:Json(name = "verified") val verified: Boolean,
    @param:Json(name = "subscription_type") val subscriptionType: String? = null,
    @param:Json(name = "expires_at") val expiresAt: String? = null,
    @param:Json(name = "order_id") val orderId: String? = null,
)
