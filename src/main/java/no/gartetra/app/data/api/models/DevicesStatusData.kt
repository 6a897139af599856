/*
 * Holds a devices list that defaults to empty rather than null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesStatusData(
    @Json(name = "devices") val devices: List<ExternalDevice> = emptyList()
)
