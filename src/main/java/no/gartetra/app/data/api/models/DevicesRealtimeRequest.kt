/*
 * Request body holding an optional email that defaults to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesRealtimeRequest(
    @Json(name = "email") val email: String? = null
)
