package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request parameters for a summary
 */
@JsonClass(generateAdapter = true)
data class SummaryRequest(
    @Json(name = "days")
    val days: Int = 7
)
