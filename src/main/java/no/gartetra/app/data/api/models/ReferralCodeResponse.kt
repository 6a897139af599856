/*
 * Holds a required success flag and referral data that defaults to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralCodeResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: ReferralCodeData? = null,
)
