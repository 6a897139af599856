/*
 * Account record mapped to snake_case JSON keys: id, name, subscriptionType and
 * subscriptionExpires are required, phone, email and referralCode may be null, and
 * trialDaysRemaining defaults to 0.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "id") val id: Long,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "name") val name: String,
    @Json(name = "subscription_type") val subscriptionType: String,
    @Json(name = "subscription_expires") val subscriptionExpires: String,
    @Json(name = "trial_days_remaining") val trialDaysRemaining: Int = 0,
    @Json(name = "referral_code") val referralCode: String? = null
)
