package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Subscription status response wrapper
 */
@JsonClass(generateAdapter = true)
data class SubscriptionStatusResponse(
    @Json(name = "success")
    val success: Boolean,

    @Json(name = "data")
    val data: SubscriptionStatusData? = null,

    @Json(name = "message")
    val message: String? = null
)
