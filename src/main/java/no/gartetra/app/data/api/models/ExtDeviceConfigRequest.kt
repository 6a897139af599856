/*
 * Request body that names a device by integer id along with an email; both are required.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtDeviceConfigRequest(
    @Json(name = "email")     val email: String,
    @Json(name = "device_id") val deviceId: Int,
)
