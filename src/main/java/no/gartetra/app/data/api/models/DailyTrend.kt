package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ── Statistikdata per dag ─────────────────────────
@JsonClass(generateAdapter = true)
data class DailyTrend(
    @Json(name = "date") val date: String,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "ad_blocked") val adBlocked: Int = 0,
    @Json(name = "tracker_blocked") val trackerBlocked: Int = 0,
    @Json(name = "malware_blocked") val malwareBlocked: Int = 0,
    @Json(name = "phishing_blocked") val phishingBlocked: Int = 0,
    @Json(name = "cryptominer_blocked") val cryptominerBlocked: Int = 0,
    @Json(name = "service_blocked") val serviceBlocked: Int = 0,
)
