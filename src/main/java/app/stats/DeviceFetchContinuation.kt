package app.stats

// Same repository call as fetchStatsContinuation
suspend fun deviceFetchContinuation(viewModel: StatsViewModel) = viewModel.repository.getStats2()
