/*
 * Holds one referral record; date and status are required, while a missing bonus_days becomes 0.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralEntry(
    @Json(name = "date") val date: String,
    @Json(name = "status") val status: String,
    @Json(name = "bonus_days") val bonusDays: Int = 0,
)
