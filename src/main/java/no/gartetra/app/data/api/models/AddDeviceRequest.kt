/*
 * Request body that pairs an email and a name with a device type, which is android unless the
 * caller passes another.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddDeviceRequest(
    @Json(name = "email") val email: String,
    @Json(name = "name") val name: String,
    @Json(name = "device_type") val deviceType: String = "android"
)
