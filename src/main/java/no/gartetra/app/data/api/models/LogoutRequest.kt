/*
 * Carries the device id sent on logout, under the JSON key device_id.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutRequest(
    @Json(name = "device_id") val deviceId: String
)
