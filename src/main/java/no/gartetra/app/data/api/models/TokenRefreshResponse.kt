/*
 * Result of a token refresh: a required success flag and optional data, null by default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenRefreshResponse(
        @Json(name = "success") val success: Boolean,
        @Json(name = "data") val data: TokenData? = null
)
