/*
 * Wraps the realtime devices request as a suspend function object that is bound to one user.
 */
package app.stats2

import no.gartetra.app.data.api.models.DevicesRealtimeResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.DevicesRealtimeRequest

internal class DevicesRealtimeCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<DevicesRealtimeResponse> {
    override suspend operator fun invoke(): Response<DevicesRealtimeResponse> {
        // A new request body is built on each invoke, with the user id sent as the email field.
        return client.api.getDevicesRealtime(
            DevicesRealtimeRequest(email = userId)
        )
    }
}
