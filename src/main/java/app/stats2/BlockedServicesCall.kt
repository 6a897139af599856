/*
 * Wraps the blocked-services request as a suspend function object; each invoke sends it with the
 * fixed argument 0.
 */
package app.stats2

import no.gartetra.app.data.api.models.BlockedServicesResponse
import retrofit2.Response

internal class BlockedServicesCall(
    private val client: StatsRepository
) : suspend () -> Response<BlockedServicesResponse> {
    override suspend operator fun invoke(): Response<BlockedServicesResponse> {
        return client.api.getBlockedServices(0)
    }
}
