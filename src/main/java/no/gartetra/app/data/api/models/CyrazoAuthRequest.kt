package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request model for signing in with a Cyrazo token
 */
@JsonClass(generateAdapter = true)
data class CyrazoAuthRequest(
    @Json(name = "cyrazo_token")
    val cyrazoToken: String,

    @Json(name = "device_id")
    val deviceId: String,

    @Json(name = "device_name")
    val deviceName: String? = null,

    @Json(name = "fcm_token")
    val fcmToken: String? = null
)
