/*
 * Wraps the device list, which is empty when the key is absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListDevicesData(
    @Json(name = "devices") val devices: List<ExternalDevice> = emptyList()
)
