/*
 * Drives parental control from ParentalControlViewModel's state flow. A PIN gate comes first, then
 * one branch for each UI state: loading, ready, error and success. The success branch builds the
 * service list with callbacks that change the view model's mutable state through the private
 * update helper, which acts only on a loaded SuccessState. A launched effect keyed on the last
 * save result reports saves through the snackbar, and PIN changes run in the view model's scope.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.node.ContentOf
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.parentalcontrol.ParentalControlActions
import app.parentalcontrol.ParentalControlUiState
import app.parentalcontrol.ParentalControlViewModel
import app.parentalcontrol.verifyPin
import app.parentalcontrol.SaveFeedbackCoroutine
import app.parentalcontrol.ServiceListContent
import app.parentalcontrol.SettingsItems
import app.parentalcontrol.disablePin
import app.parentalcontrol.setPin
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.models.DnsProfile

/**
 * Parental control: locked behind the PIN when one is set, then services by category, safety
 * settings, PIN settings and save, with a snackbar for the save result.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ParentalControlScreen(modifier: Any?, onBackClick: () -> Unit) {
    val viewModel: ParentalControlViewModel = viewModel()
    val stateHolder = viewModel.uiStateFlow.collectAsState()
    val state = stateHolder.value
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Keyed on lastSaveSuccess, which is null in every non-success state, so the feedback
    // coroutine restarts only when that value changes, not on other edits.
    LaunchedEffect((state as? ParentalControlUiState.SuccessState)?.lastSaveSuccess) { SaveFeedbackCoroutine(stateHolder, snackbar, viewModel) }
    Column {
        Row {
            IconButton(onClick = onBackClick) { ContentOf(SettingsItems.backButtonItem) }
            ContentOf(SettingsItems.parentalControlTitleItem)
        }
        when {
            // The lock check comes first in the when, so no state content is shown while locked,
            // whatever the current state is.
            !viewModel.unlocked -> {
                // These states are remembered only while the gate is in composition; once it is
                // left they are dropped, and a later lock starts with an empty field.
                val pin = remember { mutableStateOf("") }
                val wrong = remember { mutableStateOf(false) }
                OutlinedTextField(pin.value, { pin.value = it }, label = { ContentOf(SettingsItems.pinPromptItem) })
                if (wrong.value) Text("Feil PIN-kode")
                // verifyPin is awaited before unlocked is read, so the wrong-PIN flag reflects the
                // result of this attempt.
                Button(onClick = { scope.launch { verifyPin(viewModel, pin.value); wrong.value = !viewModel.unlocked } }) {
                    ContentOf(SettingsItems.unlockItem, this)
                }
            }
            state is ParentalControlUiState.LoadingState -> CircularProgressIndicator()
            // The ready state is presented as "not connected to the VPN", with a retry action.
            state is ParentalControlUiState.ReadyState -> {
                Text("Koble til VPN for å bruke foreldrekontroll")
                OutlinedButton(onClick = ParentalControlActions(viewModel, 1) as () -> Unit) { ContentOf(SettingsItems.retryItem, this) }
            }
            state is ParentalControlUiState.ErrorState -> {
                Text(state.message)
                OutlinedButton(onClick = ParentalControlActions(viewModel, 3) as () -> Unit) { ContentOf(SettingsItems.retrySecondaryItem, this) }
            }
            // The callbacks are positional. The last three are inline: one sets the DNS profile
            // from an API value, one sets the PIN or, given an empty string, disables it, and one
            // flips a service by id.
            state is ParentalControlUiState.SuccessState -> LazyColumn(
                content = ServiceListContent(
                    state,
                    ParentalControlActions(viewModel, 2) as () -> Unit,
                    ParentalControlActions(viewModel, 0) as () -> Unit,
                    ParentalControlActions(viewModel, 4) as () -> Unit,
                    ParentalControlActions(viewModel, 5) as () -> Unit,
                    { value -> viewModel.update { it.copy(safetySettings = it.safetySettings.copy(dnsProfile = DnsProfile.fromApiValue(value))) } },
                    { pin -> viewModel.viewModelScope.launch { if (pin.isEmpty()) disablePin(viewModel) else setPin(viewModel, pin) } },
                    { id ->
                        viewModel.update {
                            // Flips only the service whose id matches; if no id matches, the list
                            // keeps its values but the state is still replaced with a freshly
                            // classified strength.
                            val services = it.services.map { s -> if (s.id == id) s.withBlocked(!s.isBlocked) else s }
                            // Strength is classified from the updated list, so it matches the
                            // blocked flags just written.
                            it.copy(services = services, strength = viewModel.classify(services))
                        }
                    },
                ),
            )
        }
        // The snackbar state handed to the feedback coroutine is displayed through this host at
        // the end of the column.
        SnackbarHost(snackbar)
    }
}

/** Replaces a loaded state with its changed copy; other states are left as they are. */
private fun ParentalControlViewModel.update(change: (ParentalControlUiState.SuccessState) -> ParentalControlUiState.SuccessState) {
    // For example, while LoadingState is current, change is never invoked and the state stays
    // LoadingState.
    val current = mutableUiState.value
    if (current is ParentalControlUiState.SuccessState) mutableUiState.value = change(current)
}
