/*
 * Wraps the blocking-stats request as a suspend function object that is bound to one user at
 * construction.
 */
package app.stats2

import no.gartetra.app.data.api.models.BlockingStatsResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.BlockingStatsRequest

internal class BlockingStatsCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<BlockingStatsResponse> {
    override suspend operator fun invoke(): Response<BlockingStatsResponse> {
        // Each invoke builds a new body with the user id in the email field and the period fixed
        // at "24h".
        return client.api.getBlockingStats(
            BlockingStatsRequest(email = userId, period = "24h")
        )
    }
}
