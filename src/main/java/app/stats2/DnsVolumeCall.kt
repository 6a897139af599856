/*
 * Exposes the repository's getDnsVolume endpoint as a no-argument suspend function; every
 * invocation sends a DnsVolumeRequest with days = 7 and returns the raw Retrofit Response.
 */
package app.stats2

import no.gartetra.app.data.api.models.DnsVolumeResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.DnsVolumeRequest

class DnsVolumeCall(private val repository: StatsRepository) : suspend () -> Response<DnsVolumeResponse> {
    override suspend operator fun invoke(): Response<DnsVolumeResponse> = repository.api.getDnsVolume(
        DnsVolumeRequest(days = 7)
    )
}
