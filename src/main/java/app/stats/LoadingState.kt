/*
 * Loading variant of StatsUiState holding one status text, printed as LoadingWithStatus.
 */
package app.stats

data class LoadingState(val status: String) : StatsUiState() {
    override fun toString(): String = "LoadingWithStatus(status=$status)"
}
