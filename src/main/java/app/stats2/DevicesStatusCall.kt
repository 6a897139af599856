/*
 * Wraps the device status request as a suspend function object that is bound to one user.
 */
package app.stats2

import no.gartetra.app.data.api.models.DevicesStatusResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.DevicesStatusRequest

internal class DevicesStatusCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<DevicesStatusResponse> {
    override suspend operator fun invoke(): Response<DevicesStatusResponse> {
        // Each invoke builds a fresh body and sends the user id as the email field.
        return client.api.getDevicesStatus(
            DevicesStatusRequest(email = userId)
        )
    }
}
