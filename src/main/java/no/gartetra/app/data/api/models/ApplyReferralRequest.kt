/*
 * Request body carrying one required referral code under referral_code.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyReferralRequest(
  @Json(name = "referral_code") val referralCode: String,
)
