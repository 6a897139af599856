/*
 * Response envelope with a required success flag plus optional data, error and message, all
 * defaulting to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesRealtimeResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: DevicesRealtimeData? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
