/*
 * Pairs an action name with its count; both are required in JSON.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionStat(
    @Json(name = "action") val action: String,
    @Json(name = "count") val count: Int,
)
