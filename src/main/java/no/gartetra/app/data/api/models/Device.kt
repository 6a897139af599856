/*
 * Describes one device as read from JSON; vpn_ip and last_connected may be null, and is_current
 * falls back to false when the key is absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "vpn_ip") val vpnIp: String?,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "last_connected") val lastConnected: String?,
    @Json(name = "is_current") val isCurrent: Boolean = false
)
