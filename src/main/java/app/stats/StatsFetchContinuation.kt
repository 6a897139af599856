package app.stats

/**
 * Fetches the user's stats from the repository.
 */
suspend fun fetchStats(viewModel: StatsViewModel) = viewModel.repository.getStats()
