package app.stats2

import no.gartetra.app.data.api.models.DevicesStatusRequest

internal class DevicesStatusCall(
    private val client: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke(): ApiResult<DevicesStatusResponse> {
        // userId is wrapped in DevicesStatusRequest, like ListDevicesCall, not passed bare.
        return client.api.getDevicesStatus(
            DevicesStatusRequest(user_id = userId)
        )
    }
}
