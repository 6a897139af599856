/*
 * Holds the decoded reply to applying a referral: a required success flag plus optional data,
 * message, error and code, each defaulting to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyReferralResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: ApplyReferralData? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val errorCode: String? = null
)
