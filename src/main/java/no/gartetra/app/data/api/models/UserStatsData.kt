package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * User statistics data
 */
@JsonClass(generateAdapter = true)
data class UserStatsData(
    @Json(name = "user")
    val user: UserInfo,
    
    @Json(name = "period")
    val period: String,
    
    @Json(name = "bandwidth")
    val bandwidth: BandwidthInfo,
    
    @Json(name = "devices")
    val devices: List<DeviceBandwidthInfo> = emptyList()
)
