/*
 * Carries a purchase token and product id, both required, under snake_case JSON keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseVerifyRequest(
    @param:Json(name = "purchase_token") val purchaseToken: String,
    @param:Json(name = "product_id") val productId: String
)
