/*
 * Models an API reply about device connections: a required success flag plus optional data, error
 * and message, each null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DeviceConnectionsResponse(
  @Json(name = "success")
  public val success: Boolean,
  @Json(name = "data")
  public val `data`: DeviceConnectionsData? = null,
  @Json(name = "error")
  public val error: String? = null,
  @Json(name = "message")
  public val message: String? = null,
)
