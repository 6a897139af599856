/*
 * Moshi envelope for stats replies; data stays null when the JSON omits it.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatsResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: StatsData? = null
)
