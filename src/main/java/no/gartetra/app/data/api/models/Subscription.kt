/*
 * Moshi model of a subscription: status is required, while expires_at and days_remaining default
 * to null when the JSON leaves them out.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "status") val status: String,
    @Json(name = "expires_at") val expiresAt: String? = null,
    @Json(name = "days_remaining") val daysRemaining: Int? = null
)
