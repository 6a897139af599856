/*
 * Describes one audit record: required id, action, source and created_at, plus optional user id,
 * device id, IP address, user agent and a free-form metadata map, each optional one defaulting to
 * null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuditLogEntry(
    @Json(name = "id") val id: Long,
    @Json(name = "action") val action: String,
    @Json(name = "user_id") val userId: Int? = null,
    @Json(name = "device_id") val deviceId: Int? = null,
    @Json(name = "source") val source: String,
    @Json(name = "ip_address") val ipAddress: String? = null,
    @Json(name = "user_agent") val userAgent: String? = null,
    @Json(name = "metadata") val metadata: Map<String, Any?>? = null,
    @Json(name = "created_at") val createdAt: String
)
