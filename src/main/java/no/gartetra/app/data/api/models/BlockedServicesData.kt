/*
 * Holds the blocked_services array, which falls back to an empty list when the JSON omits that
 * key.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockedServicesData(
    @Json(name = "blocked_services")
    val blockedServices: List<BlockedService> = emptyList()
)
