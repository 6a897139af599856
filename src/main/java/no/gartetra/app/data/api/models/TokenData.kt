/*
 * A token string with its expires_at number, both required in JSON.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenData(
        @Json(name = "token") val token: String,
        @Json(name = "expires_at") val expiresAt: Long
)
