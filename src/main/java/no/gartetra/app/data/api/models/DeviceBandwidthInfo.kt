package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Bandwidth/Metrics
@JsonClass(generateAdapter = true)
data class DeviceBandwidthInfo(
    @Json(name = "device_id") val deviceId: Int,
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "ip_address") val ipAddress: String,
    @Json(name = "daily_stats") val dailyStats: List<DailyBandwidth> = emptyList()
)
