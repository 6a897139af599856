/*
 * Request body holding a day count, which is seven when not given.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvidersRequest(
    @Json(name = "days") val days: Int = 7
)
