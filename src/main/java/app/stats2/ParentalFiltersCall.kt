/*
 * Wraps the parental filters request as a suspend function object; each invoke sends it with the
 * fixed argument 0.
 */
package app.stats2

import no.gartetra.app.data.api.models.ParentalFiltersResponse
import retrofit2.Response

internal class ParentalFiltersCall(
    private val client: StatsRepository
) : suspend () -> Response<ParentalFiltersResponse> {
    override suspend operator fun invoke(): Response<ParentalFiltersResponse> {
        return client.api.getParentalFilters(0)
    }
}
