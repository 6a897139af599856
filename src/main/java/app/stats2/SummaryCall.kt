/*
 * Exposes the repository's getSummary endpoint as a no-argument suspend function; every invocation
 * sends a SummaryRequest with days = 7 and returns the raw Retrofit Response.
 */
package app.stats2

import no.gartetra.app.data.api.models.SummaryResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.SummaryRequest

class SummaryCall(private val repository: StatsRepository) : suspend () -> Response<SummaryResponse> {
    override suspend operator fun invoke(): Response<SummaryResponse> = repository.api.getSummary(
        SummaryRequest(days = 7)
    )
}
