/*
 * Wraps one required, non-null name under the JSON key name.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDeviceRequest(
    @Json(name = "name")
    val name: String
)
