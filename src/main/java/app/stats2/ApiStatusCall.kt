package app.stats2

/**
 * Needs only the repository; there are no user or request parameters.
 */
internal class ApiStatusCall(
    private val client: StatsRepository
) {
    suspend operator fun invoke(): ApiResult<ApiStatusResponse> {
        return client.api.getApiStatus()
    }
}
