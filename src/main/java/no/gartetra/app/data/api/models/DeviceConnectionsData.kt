/*
 * Models one device's connections by numeric id; connections default to an empty list when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DeviceConnectionsData(
  @Json(name = "device_id")
  public val deviceId: Int,
  @Json(name = "connections")
  public val connections: List<ConnectionEntry> = emptyList(),
)
