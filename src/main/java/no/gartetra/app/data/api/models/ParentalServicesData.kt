package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The services that parental control can block.
 */
@JsonClass(generateAdapter = true)
data class ParentalServicesData(
    @Json(name = "services") val services: List<ParentalService> = emptyList()
)
