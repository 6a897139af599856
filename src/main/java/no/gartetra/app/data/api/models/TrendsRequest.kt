/*
 * Trends request body; days defaults to 30 and metric to "all" when omitted.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendsRequest(
    @Json(name = "days")
    val days: Int = 30,
    
    @Json(name = "metric")
    val metric: String = "all"
)
