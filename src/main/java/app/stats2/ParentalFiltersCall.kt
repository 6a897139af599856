package app.stats2

internal class ParentalFiltersCall(
    private val client: StatsRepository
) {
    suspend operator fun invoke(): ApiResult<ParentalFiltersResponse> {
        // The argument is fixed at 0, the same as in BlockedServicesCall.
        return client.api.getParentalFilters(0)
    }
}
