/*
 * Request body carrying a day count as JSON "days"; it defaults to 7.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceCategoriesRequest(
    @Json(name = "days") val days: Int = 7
)
