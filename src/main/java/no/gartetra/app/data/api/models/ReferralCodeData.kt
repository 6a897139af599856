/*
 * Holds referral fields under current and legacy JSON keys and merges each pair into one non-null
 * value.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralCodeData(
    @Json(name = "code") val code: String? = null,
    @Json(name = "referral_code") val referralCodeLegacy: String? = null,
    @Json(name = "share_url") val shareUrl: String? = null,
    @Json(name = "referral_url") val referralUrlLegacy: String? = null,
    @Json(name = "share_text") val shareText: String? = null,
) {
    /**
     * A null code falls back to referral_code, then to an empty string.
     */
    val referralCode: String get() = code ?: referralCodeLegacy.orEmpty()
    val referralUrl: String get() = shareUrl ?: referralUrlLegacy.orEmpty()
}
