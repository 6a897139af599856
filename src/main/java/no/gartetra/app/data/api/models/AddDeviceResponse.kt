package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from adding a new device
 */
@JsonClass(generateAdapter = true)
data class AddDeviceResponse(
    @Json(name = "success")
    val success: Boolean,

    @Json(name = "message")
    val message: String? = null,

    @Json(name = "device")
    val device: DeviceDetails? = null,

    @Json(name = "error")
    val error: String? = null
)
