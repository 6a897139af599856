package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Count of audit log entries for one source. Both fields are required.
 */
@JsonClass(generateAdapter = true)
data class SourceStat(
    @Json(name = "source") val source: String,
    @Json(name = "count") val count: Int,
)
