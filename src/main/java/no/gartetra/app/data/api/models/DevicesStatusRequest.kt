/*
 * Holds an optional email address, null unless supplied, for JSON serialization.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesStatusRequest(
    @Json(name = "email")
    val email: String? = null
)
