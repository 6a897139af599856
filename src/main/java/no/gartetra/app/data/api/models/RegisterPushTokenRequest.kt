/*
 * Push-token registration body; both strings are required and serialize as fcm_token and
 * device_id.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPushTokenRequest(
    @Json(name = "fcm_token") val fcmToken: String,
    @Json(name = "device_id") val deviceId: String
)
