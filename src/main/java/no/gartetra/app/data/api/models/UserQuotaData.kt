package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device quota and bandwidth usage of a user.
 */
@JsonClass(generateAdapter = true)
data class UserQuotaData(
    @Json(name = "max_devices")
    val maxDevices: Int,

    @Json(name = "current_devices")
    val currentDevices: Int,

    @Json(name = "remaining_devices")
    val remainingDevices: Int,

    @Json(name = "bandwidth_limit_gb")
    val bandwidthLimitGb: Double? = null,

    @Json(name = "bandwidth_used_gb")
    val bandwidthUsedGb: Double = 0.0
)
