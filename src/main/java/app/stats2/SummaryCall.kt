package app.stats2

import no.gartetra.app.data.api.models.SummaryRequest

class SummaryCall(private val repository: StatsRepository) {
    /**
     * The window is fixed at days = 7, the same as DnsVolumeCall.
     */
    suspend operator fun invoke() = repository.api.getSummary(
        SummaryRequest(days = 7)
    )
}
