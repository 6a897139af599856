package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── Referral ──

@JsonClass(generateAdapter = true)
data class ApplyReferralData(
  @Json(name = "bonus_days") val bonusDays: Int = 0,
  @Json(name = "reward_amount") val rewardAmountLegacy: Int = 0,
  @Json(name = "new_expiry") val newExpiry: String? = null,
  @Json(name = "message") val message: String? = null,
  @Json(name = "reward_type") val rewardType: String? = null,
) {
  // Falls back to the legacy reward amount when no positive bonus days are given.
  val effectiveBonusDays: Int
    get() = if (bonusDays > 0) bonusDays else rewardAmountLegacy
}
