/*
 * Describes one blocklist rule as returned by the API. Only id, domain and action must come from
 * JSON; the other properties fall back to their declared defaults.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlocklistRule(
    @Json(name = "id") val id: Int,
    @Json(name = "domain") val domain: String,
    @Json(name = "action") val action: String,
    @Json(name = "category") val category: String = "",
    @Json(name = "reason") val reason: String? = null,
    @Json(name = "is_active") val isActive: Boolean = true,
    @Json(name = "device_id") val deviceId: Int? = null,
    @Json(name = "created_at") val createdAt: String = "",
)
