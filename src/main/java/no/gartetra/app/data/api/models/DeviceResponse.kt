/*
 * Pairs a required success flag with an optional Device and message, both of which default to
 * null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceResponse(
    @Json(name = "success")
    val success: Boolean,

    @Json(name = "data")
    val data: Device? = null,

    @Json(name = "message")
    val message: String? = null
)
