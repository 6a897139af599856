/*
 * Moshi model for the filters payload; a missing filters key yields an empty list.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentalFiltersData(
    @Json(name = "filters") val filters: List<ScheduleFilter> = emptyList()
)
