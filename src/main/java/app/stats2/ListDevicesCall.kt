package app.stats2

import no.gartetra.app.data.api.models.ListDevicesRequest

internal class ListDevicesCall(
    private val client: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke(): ApiResult<ListDevicesResponse> {
        // userId goes inside ListDevicesRequest rather than as a plain argument.
        return client.api.listDevices(
            ListDevicesRequest(user_id = userId)
        )
    }
}
