package app.stats2

import no.gartetra.app.data.api.models.DnsVolumeRequest

class DnsVolumeCall(private val repository: StatsRepository) {
    /**
     * The window is fixed at days = 7, and callers cannot change it.
     */
    suspend operator fun invoke() = repository.api.getDnsVolume(
        DnsVolumeRequest(days = 7)
    )
}
