package app.stats2

/**
 * Takes no user id, so every caller sends the identical request.
 */
internal class ParentalServicesCall(
    private val client: StatsRepository
) {
    suspend operator fun invoke(): ApiResult<ParentalServicesResponse> {
        return client.api.getParentalServices()
    }
}
