/*
 * Carries a required success flag plus optional data, error and message, each defaulting to null
 * when omitted.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesStatusResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "data")
    val data: DevicesStatusData? = null,
    @Json(name = "error")
    val error: String? = null,
    @Json(name = "message")
    val message: String? = null
)
