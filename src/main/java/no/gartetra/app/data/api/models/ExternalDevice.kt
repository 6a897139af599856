/*
 * Holds one device record read from JSON. Each snake_case key maps to a property, and absent
 * optional keys take the defaults declared here. ExternalDeviceJsonAdapter reads and writes this
 * class. isOnline is true only when status is exactly "online", compared case-sensitively.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalDevice(
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "device_type") val deviceType: String,
    @Json(name = "user_email") val userEmail: String? = null,
    @Json(name = "vpn_ip") val vpnIp: String,
    @Json(name = "status") val status: String,
    @Json(name = "last_handshake") val lastHandshake: String? = null,
    @Json(name = "last_handshake_seconds_ago") val lastHandshakeSecondsAgo: Int? = null,
    @Json(name = "bytes_received") val bytesReceived: Long = 0,
    @Json(name = "bytes_sent") val bytesSent: Long = 0,
    @Json(name = "endpoint") val endpoint: String? = null,
    @Json(name = "last_seen_at") val lastSeenAt: String? = null
) {
    // Helper to check if device is currently online
    val isOnline: Boolean
        get() = status == "online"
}
