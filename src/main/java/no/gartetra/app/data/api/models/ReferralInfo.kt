/*
 * Flattens the referral code response and the referral stats response into one value, where either
 * source may be null.
 */
package no.gartetra.app.data.api.models

/**
 * Referral code data combined with referral stats.
 */
data class ReferralInfo(
    val referralCode: String,
    val referralUrl: String,
    val shareText: String,
    val totalReferrals: Int,
    val successfulReferrals: Int,
    val pendingReferrals: Int,
    val bonusDaysEarned: Int
) {
    companion object {
        /**
         * Missing code data gives empty strings and missing stats give zero counts, so from(null,
         * null) still returns an instance. Bonus days come from effectiveBonusDays, not from
         * bonusDaysEarned.
         */
        fun from(codeData: ReferralCodeData?, statsData: ReferralStatsData?): ReferralInfo {
            return ReferralInfo(
                referralCode = codeData?.referralCode ?: "",
                referralUrl = codeData?.referralUrl ?: "",
                shareText = codeData?.shareText ?: "",
                totalReferrals = statsData?.totalReferrals ?: 0,
                successfulReferrals = statsData?.successfulReferrals ?: 0,
                pendingReferrals = statsData?.pendingReferrals ?: 0,
                bonusDaysEarned = statsData?.effectiveBonusDays ?: 0
            )
        }
    }
}
