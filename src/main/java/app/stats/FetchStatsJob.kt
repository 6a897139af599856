package app.stats

/**
 * The ApiResult is returned unchanged, and callers handle any failure.
 */
suspend fun fetchStatsJob(viewModel: StatsViewModel): ApiResult<FetchDevicesResponse> {
    return viewModel.apiClient.fetchDevices()
}
