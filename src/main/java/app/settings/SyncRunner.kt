/*
 * Keeps the settings state in step with the stored preferences by combining eight preference flows
 * into a SettingsState for the view model's collector.
 */
package app.settings

import app.ui.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combineTransform

class SyncRunner(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.settingsRepository
        // This order is relied on by index in ProfileStateFlow case 0, so reordering here
        // mislabels fields.
        val flows = arrayOf(
            preferences.userName,
            preferences.userPhone,
            preferences.userEmail,
            preferences.subscriptionStatus,
            preferences.subscriptionExpiresAt,
            preferences.autoConnect,
            preferences.killSwitch,
            preferences.showNotification
        )
        // combineTransform waits until every flow has emitted once, and collect suspends for as
        // long as the flows stay active.
        combineTransform<Any?, Any?>(*flows, transform = ProfileStateFlow(0, viewModel))
            .collect(StateCollector(2, viewModel))
    }
}
