package app.stats2

internal class GetUserSharesCall(
    private val client: StatsRepository,
    private val userId: String
) {
    /**
     * The api result is returned as is, with no retry or mapping.
     */
    suspend operator fun invoke(): ApiResult<GetUserSharesResponse> {
        return client.api.getUserShares(userId)
    }
}
