package app.ui

import app.settings.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector chosen by [kind]; kind 2 publishes each SettingsState into the settings view model. */
class StateCollector(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> (target as SettingsViewModel).settingsStateFlow.value = value
        }
    }
}
