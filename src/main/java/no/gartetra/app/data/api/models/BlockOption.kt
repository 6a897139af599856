package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A blockable option, grouped by [category].
 */
@JsonClass(generateAdapter = true)
data class BlockOption(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "category") val category: String,
    @Json(name = "description") val description: String = "",
)
