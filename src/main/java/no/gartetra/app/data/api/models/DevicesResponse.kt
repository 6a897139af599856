/*
 * Response envelope with a required success flag plus optional data and message, both defaulting
 * to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: DevicesData? = null,
    @Json(name = "message") val message: String? = null
)
