/*
 * Wraps the API status request as a suspend function object, so callers invoke it like a plain
 * lambda.
 */
package app.stats2

import no.gartetra.app.data.api.models.ApiStatusResponse
import retrofit2.Response

internal class ApiStatusCall(
    private val client: StatsRepository
) : suspend () -> Response<ApiStatusResponse> {
    override suspend operator fun invoke(): Response<ApiStatusResponse> {
        return client.api.getApiStatus()
    }
}
