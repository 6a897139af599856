package app.settings

import kotlinx.coroutines.CoroutineScope

class ClearMessageTask(private val viewModel: WireGuardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Running stays set until the repository reports idle.
        viewModel.uiStateFlow.value = ClearRunning
        viewModel.repository.awaitIdle()
        viewModel.uiStateFlow.value = ClearIdle
    }
}
