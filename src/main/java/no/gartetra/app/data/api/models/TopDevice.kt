/*
 * A device name paired with its count, where count defaults to 0 if not given.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopDevice(
        @Json(name = "device_name") val deviceName: String,
        @Json(name = "count") val count: Int = 0
)
