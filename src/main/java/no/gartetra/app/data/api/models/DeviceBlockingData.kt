/*
 * Holds a device's blocking settings as read from JSON: both safe flags default to false,
 * active_blocks to an empty list, and available_blocks stays null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceBlockingData(
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "vpn_ip") val vpnIp: String,
    @Json(name = "safe_search") val safeSearch: Boolean = false,
    @Json(name = "safe_youtube") val safeYoutube: Boolean = false,
    @Json(name = "active_blocks") val activeBlocks: List<String> = emptyList(),
    @Json(name = "available_blocks") val availableBlocks: List<BlockOption>? = null
)
