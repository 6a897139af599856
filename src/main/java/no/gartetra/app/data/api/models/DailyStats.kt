/*
 * Holds a day's blocking counters and derives totals that fall back to legacy JSON fields, plus a
 * size label for data saved.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyStats(
    @Json(name = "ads_blocked") val adsBlocked: Int = 0,
    @Json(name = "trackers_blocked") val trackersBlocked: Int = 0,
    @Json(name = "threats_blocked") val threatsBlocked: Int = 0,
    @Json(name = "data_saved_mb") val dataSavedMb: Double = 0.0,
    @Json(name = "blocked_total") val blockedTotalLegacy: Int? = null,
    @Json(name = "trackers") val trackersLegacy: Int? = null,
    @Json(name = "malware") val malware: Int? = null,
    @Json(name = "phishing") val phishing: Int? = null,
    @Json(name = "ads") val adsLegacy: Int? = null,
) {
    /**
     * Example: with blocked_total absent and 3, 2, 1 blocked, the total is 6; a present
     * blocked_total wins even if smaller.
     */
    val blockedTotal: Int
        get() = blockedTotalLegacy ?: (adsBlocked + trackersBlocked + threatsBlocked)

    val effectiveAdsBlocked: Int
        get() = if (adsBlocked > 0) adsBlocked else (adsLegacy ?: 0)

    val effectiveTrackersBlocked: Int
        get() = if (trackersBlocked > 0) trackersBlocked else (trackersLegacy ?: 0)

    fun formatDataSaved(): String = when {
        // Uses the default locale, so 1536 MB prints as 1.5 GB or 1,5 GB.
        dataSavedMb >= 1024 -> "%.1f GB".format(dataSavedMb / 1024)
        else -> "%.1f MB".format(dataSavedMb)
    }
}
