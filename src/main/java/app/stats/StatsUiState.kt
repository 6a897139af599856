package app.stats

/** Stats screen state: Loading, LoadingState (with a status text), SuccessState or ErrorState. */
sealed class StatsUiState {
    object Loading : StatsUiState()
}
