/*
 * JSON object with one days value, which defaults to 7.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopBlockedPerUserRequest(
        @Json(name = "days") val days: Int = 7
)
