package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device settings to write; nulls are sent as given.
 */
@JsonClass(generateAdapter = true)
data class UpdateDeviceSettingsRequest(
    @Json(name = "safe_search") val safeSearch: Boolean? = null,
    @Json(name = "safe_youtube") val safeYoutube: Boolean? = null,
    @Json(name = "dns_profile") val dnsProfile: String? = null
)
