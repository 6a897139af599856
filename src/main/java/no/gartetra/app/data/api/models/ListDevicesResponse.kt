/*
 * Holds the reply to a device listing: a required success flag, plus data, error and message that
 * default to null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListDevicesResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: ListDevicesData? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
