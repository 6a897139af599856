/*
 * Wraps the parental services request as a suspend function object; it takes no user id or other
 * argument.
 */
package app.stats2

import no.gartetra.app.data.api.models.ParentalServicesResponse
import retrofit2.Response

internal class ParentalServicesCall(
    private val client: StatsRepository
) : suspend () -> Response<ParentalServicesResponse> {
    override suspend operator fun invoke(): Response<ParentalServicesResponse> {
        return client.api.getParentalServices()
    }
}
