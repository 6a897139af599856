package app.stats2

import no.gartetra.app.data.api.models.BlockingStatsRequest

internal class BlockingStatsCall(
    private val client: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke(): ApiResult<BlockingStatsResponse> {
        return client.api.getBlockingStats(
            BlockingStatsRequest(user_id = userId, range = "24h")
        )
    }
}
