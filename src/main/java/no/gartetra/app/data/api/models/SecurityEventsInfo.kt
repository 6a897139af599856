/*
 * Holds an unauthorized-attempt count and a period length in days; a missing count decodes as
 * zero.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityEventsInfo(
    @Json(name = "unauthorized_attempts") val unauthorizedAttempts: Int = 0,
    @Json(name = "period_days") val periodDays: Int
)
