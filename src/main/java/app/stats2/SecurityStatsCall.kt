package app.stats2

import no.gartetra.app.data.api.models.SecurityStatsRequest

internal class SecurityStatsCall(
    private val client: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke(): ApiResult<SecurityStatsResponse> {
        return client.api.getSecurityStats(
            SecurityStatsRequest(user_id = userId, days = 7)
        )
    }
}
