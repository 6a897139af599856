/*
 * Holds the body for a blocklist rule request, identified by email and domain. Action defaults to
 * "block", and the other optional fields default to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlocklistRuleRequest(
    @Json(name = "email") val email: String,
    @Json(name = "domain") val domain: String,
    @Json(name = "action") val action: String = "block",
    @Json(name = "device_id") val deviceId: Int? = null,
    @Json(name = "category") val category: String? = null,
    @Json(name = "reason") val reason: String? = null,
)
