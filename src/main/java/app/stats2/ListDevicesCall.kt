/*
 * Wraps the device list request as a suspend function object that is bound to one user.
 */
package app.stats2

import no.gartetra.app.data.api.models.ListDevicesResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.ListDevicesRequest

internal class ListDevicesCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<ListDevicesResponse> {
    override suspend operator fun invoke(): Response<ListDevicesResponse> {
        // Each invoke sends a new body with the user id in the email field.
        return client.api.listDevices(
            ListDevicesRequest(email = userId)
        )
    }
}
