package app.stats

/**
 * Fetches the user's stats from the repository.
 */
suspend fun fetchStatsContinuation(viewModel: StatsViewModel) = viewModel.repository.getStats()
