/*
 * Parses blocking counts for a period, defaulting to a zero total, an empty per-type map and
 * "24h".
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockingStatsData(
    @Json(name = "total_blocked")
    val totalBlocked: Int = 0,

    @Json(name = "blocked_by_type")
    val blockedByType: Map<String, Int> = emptyMap(),

    @Json(name = "period")
    val period: String = "24h"
) {
    /**
     * Each getter reads one key from blockedByType and yields 0 when it is absent; for example,
     * {"ad_blocked": 5} gives adBlocked 5 and malwareBlocked 0.
     */
    val adBlocked: Int get() = blockedByType["ad_blocked"] ?: 0
    val malwareBlocked: Int get() = blockedByType["malware_blocked"] ?: 0
    val phishingBlocked: Int get() = blockedByType["phishing_blocked"] ?: 0
    val serviceBlocked: Int get() = blockedByType["service_blocked"] ?: 0
}
