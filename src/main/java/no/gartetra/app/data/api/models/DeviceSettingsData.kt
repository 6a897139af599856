package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device settings data
 */
@JsonClass(generateAdapter = true)
data class DeviceSettingsData(
    @Json(name = "token") val token: String,
    @Json(name = "safe_search") val safeSearch: Boolean = false,
    @Json(name = "safe_youtube") val safeYoutube: Boolean = false,
    @Json(name = "dns_profile") val dnsProfile: String = "default",
    @Json(name = "updated_at") val updatedAt: String? = null,
)
