package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Platform-specific setup instructions for Windows
 */
@JsonClass(generateAdapter = true)
data class WindowsInstructions(
    @Json(name = "gui")
    val gui: String = "",
    @Json(name = "command")
    val command: String = ""
)
