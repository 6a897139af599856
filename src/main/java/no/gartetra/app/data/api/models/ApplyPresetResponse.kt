package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── Apply preset ──
@JsonClass(generateAdapter = true)
data class ApplyPresetResponse(
  @Json(name = "success") val success: Boolean,
  @Json(name = "message") val message: String? = null,
  @Json(name = "error") val error: String? = null,
)
