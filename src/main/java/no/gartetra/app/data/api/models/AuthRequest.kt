/*
 * JSON body for an authentication call. device_id is the only required field; the token, email,
 * password, device name and fcm_token default to null when omitted.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequest(
    @Json(name = "cyrazo_token") val cyrazoToken: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "password") val password: String? = null,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "device_name") val deviceName: String? = null,
    @Json(name = "fcm_token") val fcmToken: String? = null
)
