/*
 * Holds a response envelope: a required success flag, plus optional data, error and message that
 * default to null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSecurityResponse(
    @param:Json(name = "success") val success: Boolean,
    @param:Json(name = "data") val data: DeviceSecurityData? = null,
    @param:Json(name = "error") val error: String? = null,
    @param:Json(name = "message") val message: String? = null,
)
