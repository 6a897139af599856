package app.stats2

/**
 * Each invoke sends a fresh request; nothing is cached between calls.
 */
internal class GetUserCall(
    private val client: StatsRepository,
    private val userId: String
) {
    suspend operator fun invoke(): ApiResult<GetUserResponse> {
        return client.api.getUser(userId)
    }
}
