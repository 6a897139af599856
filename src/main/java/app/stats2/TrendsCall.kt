/*
 * Exposes the repository's getTrends endpoint as a no-argument suspend function; unlike the
 * summary and DNS volume calls, every invocation sends days = 30.
 */
package app.stats2

import no.gartetra.app.data.api.models.TrendsResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.TrendsRequest

class TrendsCall(private val repository: StatsRepository) : suspend () -> Response<TrendsResponse> {
    override suspend operator fun invoke(): Response<TrendsResponse> = repository.api.getTrends(
        TrendsRequest(days = 30)
    )
}
