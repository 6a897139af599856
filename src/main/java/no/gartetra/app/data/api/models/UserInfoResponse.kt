/*
 * Wraps an API reply: a required success flag plus optional user data, error and message, each
 * null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: UserInfoData? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null,
)
