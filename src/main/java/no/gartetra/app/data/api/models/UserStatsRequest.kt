package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request for a user's usage statistics over a period.
 */
@JsonClass(generateAdapter = true)
data class UserStatsRequest(
    @Json(name = "email")
    val email: String,

    @Json(name = "period")
    val period: String = "week"
)
