package app.stats2

internal class BlockedServicesCall(
    private val client: StatsRepository
) {
    suspend operator fun invoke(): ApiResult<BlockedServicesResponse> {
        // Always passes 0; callers of this class cannot choose another argument.
        return client.api.getBlockedServices(0)
    }
}
