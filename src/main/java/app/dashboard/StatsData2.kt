/*
 * Blocking counts shown on the dashboard; malware, phishing and allTime may be null.
 */
package app.dashboard

import no.gartetra.app.data.api.models.AllTimeStats

data class StatsData(

    val blockedTotal: Int,

    val effectiveAdsBlocked: Int,

    val effectiveTrackersBlocked: Int,

    val malware: Int?,

    val phishing: Int?,

    val allTime: AllTimeStats? = null

)
