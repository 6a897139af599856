package app.stats2

import no.gartetra.app.data.api.models.UserStatsRequest

class UserStatsCall(
    private val repository: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke() =
        repository.api.getUserStats(UserStatsRequest(userId = userId))
}
