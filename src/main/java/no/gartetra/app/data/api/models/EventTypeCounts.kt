/*
 * Holds blocked-event counts by category, decoded from JSON where each Int property maps to its
 * snake_case wire name.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to 0, so a payload that omits a category still builds an instance; an
 * explicit JSON null fails in the adapter instead.
 */
@JsonClass(generateAdapter = true)
data class EventTypeCounts(
    @Json(name = "ad_blocked")             val adBlocked: Int = 0,
    @Json(name = "tracker_blocked")        val trackerBlocked: Int = 0,
    @Json(name = "malware_blocked")        val malwareBlocked: Int = 0,
    @Json(name = "phishing_blocked")       val phishingBlocked: Int = 0,
    @Json(name = "cryptominer_blocked")    val cryptominerBlocked: Int = 0,
    @Json(name = "service_blocked")        val serviceBlocked: Int = 0,
    @Json(name = "parental_block")         val parentalBlock: Int = 0,
    @Json(name = "threat_intel_blocked")   val threatIntelBlocked: Int = 0,
    @Json(name = "dns_blocked")            val dnsBlocked: Int = 0,
)
