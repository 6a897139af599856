/*
 * Server reply to an authentication call. success is required, while message, errorCode (JSON key
 * code), error and data default to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: String? = null,
    @Json(name = "code") val errorCode: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "data") val data: AuthData? = null
)
