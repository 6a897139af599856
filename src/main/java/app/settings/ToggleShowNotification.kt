/*
 * Stores the given notification choice through the settings repository when invoked.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope

class ToggleShowNotification(private val viewModel: SettingsViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.settingsRepository.setShowNotification(enabled)
    }
}
