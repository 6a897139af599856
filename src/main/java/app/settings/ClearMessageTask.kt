package app.settings

import kotlinx.coroutines.CoroutineScope

class ClearMessageTask(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Running stays set until the server sign-out returns.
        viewModel.logoutStateFlow.value = ClearRunning
        viewModel.repository.logout()
        viewModel.logoutStateFlow.value = ClearIdle
    }
}
