package app.stats

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Periodic stats refresh – runs every 60 seconds while stats are shown and no refresh is running.
 */
suspend fun periodicRefreshJob(viewModel: StatsViewModel) {
    while (true) {
        // The delay comes before the first check, so the first refresh happens 60 s after start.
        // Cancelling the caller ends the loop here.
        kotlinx.coroutines.delay(60_000L) // 60 seconds
        if (viewModel.uiState.value is SuccessState &&
            !viewModel.refreshing) {
            Log.d("StatsViewModel", "Periodic stats refresh triggered")
            // Launched separately, so refresh time never stretches the 60 s interval.
            viewModel.viewModelScope.launch {
                viewModel.silentRefresh()
            }
        }
    }
}
