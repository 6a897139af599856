/*
 * Holds a threat score with its risk level and description; Moshi fills absent keys with 0.0,
 * "low" and an empty string.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreatScore(
    @Json(name = "score") val score: Double = 0.0,
    @Json(name = "risk_level") val riskLevel: String = "low",
    @Json(name = "description") val description: String = "",
)
