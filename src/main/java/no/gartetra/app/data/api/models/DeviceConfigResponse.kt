/*
 * Models an API reply with a required success flag plus optional configuration data and message,
 * both defaulting to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DeviceConfigResponse(
  @Json(name = "success")
  public val success: Boolean,
  @Json(name = "data")
  public val `data`: DeviceConfigData? = null,
  @Json(name = "message")
  public val message: String? = null,
)
