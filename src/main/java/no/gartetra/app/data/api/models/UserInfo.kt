package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * User in the user stats reply; email is required.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "email") val email: String,
    @Json(name = "name") val name: String? = null
)
