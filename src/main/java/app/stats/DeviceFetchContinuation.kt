package app.stats

// Same repository call as fetchStats
suspend fun deviceFetchContinuation(viewModel: StatsViewModel) = viewModel.repository.getStats2()
