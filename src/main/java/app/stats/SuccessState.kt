/*
 * Success variant of StatsUiState that bundles every stats section. Weekly, referral and external
 * stats may be null, while security, data, connection and device stats are always present.
 * isUsingExternalApi records which API source produced the data.
 */
package app.stats

import no.gartetra.app.data.api.models.ReferralStatsData

data class SuccessState(
    val securityStats: SecurityStats,
    val dataStats: DataUsage,
    val connectionStats: ConnectionStats,
    val weeklyStats: WeeklyStats?,
    val referralStats: ReferralStatsData?,
    val deviceStats: DeviceStats,
    val externalStats: ExternalSecurityStats?,
    val isUsingExternalApi: Boolean
) : StatsUiState() {
    override fun toString(): String =
        "Success(securityStats=$securityStats, dataStats=$dataStats, connectionStats=$connectionStats, weeklyStats=$weeklyStats" +
            ", referralStats=$referralStats, deviceStats=$deviceStats, externalStats=$externalStats, isUsingExternalApi=$isUsingExternalApi" +
            ")"
}
