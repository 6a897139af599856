/*
 * Holds a config API reply: a required success flag and optional AppConfig data, null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: AppConfig? = null
)
