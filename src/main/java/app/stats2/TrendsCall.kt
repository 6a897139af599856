package app.stats2

import no.gartetra.app.data.api.models.TrendsRequest

class TrendsCall(private val repository: StatsRepository) {
    /**
     * Passes days = 30, while the other stats calls here pass 7.
     */
    suspend operator fun invoke() = repository.api.getTrends(
        TrendsRequest(days = 30)
    )
}
