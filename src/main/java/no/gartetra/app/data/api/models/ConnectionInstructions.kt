/*
 * Holds per-platform connection instructions read from JSON: windows is an optional nested object,
 * and mac and linux default to empty strings.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionInstructions(
    @Json(name = "windows") val windows: WindowsInstructions? = null,
    @Json(name = "mac") val mac: String = "",
    @Json(name = "linux") val linux: String = ""
)
