/*
 * Server reply to a stats request: a required success flag and optional data, error and message
 * that default to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatsResponse(
    @Json(name = "success")
    val success: Boolean,

    @Json(name = "data")
    val data: UserStatsData? = null,

    @Json(name = "error")
    val error: String? = null,

    @Json(name = "message")
    val message: String? = null
)
