/*
 * Wraps the user-stats request as a callable suspend function; each invoke sends a new request
 * through the repository's api, with userId passed as the email field.
 */
package app.stats2

import no.gartetra.app.data.api.models.UserStatsResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.UserStatsRequest

class UserStatsCall(
    private val repository: StatsRepository,
    private val userId: String
) : suspend () -> Response<UserStatsResponse> {
    override suspend operator fun invoke(): Response<UserStatsResponse> =
        repository.api.getUserStats(UserStatsRequest(email = userId))
}
