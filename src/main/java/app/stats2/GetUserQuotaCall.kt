package app.stats2

/**
 * userId is fixed at construction; build another instance for another user.
 */
internal class GetUserQuotaCall(
    private val client: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke(): ApiResult<GetUserQuotaResponse> {
        return client.api.getUserQuota(userId)
    }
}
