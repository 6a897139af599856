/*
 * Response wrapper pairing a required success flag with optional referral statistics that default
 * to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralStatsResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data")    val data: ReferralStatsData? = null,
)
