package app.stats2

import no.gartetra.app.data.api.models.DevicesRealtimeRequest

internal class DevicesRealtimeCall(
    private val client: StatsRepository,
    private val userId: String
) {
    /**
     * No state besides client and userId, so each invoke hits the api again.
     */
    suspend operator fun invoke(): ApiResult<DevicesRealtimeResponse> {
        return client.api.getDevicesRealtime(
            DevicesRealtimeRequest(user_id = userId)
        )
    }
}
