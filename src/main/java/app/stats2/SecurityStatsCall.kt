/*
 * Wraps the security stats request as a suspend function object that is bound to one user.
 */
package app.stats2

import no.gartetra.app.data.api.models.SecurityStatsResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.SecurityStatsRequest

internal class SecurityStatsCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<SecurityStatsResponse> {
    override suspend operator fun invoke(): Response<SecurityStatsResponse> {
        // Each invoke sends the user id in the email field, with the window fixed at days = 7.
        return client.api.getSecurityStats(
            SecurityStatsRequest(email = userId, days = 7)
        )
    }
}
