/*
 * Holds referral statistics read by a Moshi-generated adapter. Every field has a default, so
 * absent JSON keys become 0 or null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralStatsData(
    @Json(name = "total_referrals") val totalReferrals: Int = 0,
    @Json(name = "successful_referrals") val successfulReferrals: Int = 0,
    @Json(name = "pending_referrals") val pendingReferrals: Int = 0,
    @Json(name = "bonus_days_earned") val bonusDaysEarned: Int = 0,
    @Json(name = "free_days_earned") val freeDaysEarnedLegacy: Int = 0,
    @Json(name = "pending_rewards") val pendingRewards: Int = 0,
    @Json(name = "referrals") val referrals: List<ReferralEntry>? = null
) {
    /**
     * Uses bonus_days_earned when it is positive and otherwise falls back to free_days_earned. For
     * example, 0 and 5 give 5.
     */
    val effectiveBonusDays: Int get() = if (bonusDaysEarned > 0) bonusDaysEarned else freeDaysEarnedLegacy
}
