package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One blockable service; its id is what the blocklist stores.
 */
@JsonClass(generateAdapter = true)
data class ParentalService(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "category") val category: String,
    @Json(name = "icon_url") val iconUrl: String? = null
)
