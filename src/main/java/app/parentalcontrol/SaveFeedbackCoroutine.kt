/*
 * Shows a snackbar for the latest save result, then clears that result so it is shown only once.
 */
package app.parentalcontrol

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

suspend fun SaveFeedbackCoroutine(
    stateHolder: State<ParentalControlUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: ParentalControlViewModel,
) {
    val uiState = stateHolder.value
    if (uiState !is ParentalControlUiState.SuccessState) return

    val saveSuccess = uiState.lastSaveSuccess ?: return

    val message =
        if (saveSuccess) {
            "Endringer lagret!"
        } else {
            "Kunne ikke lagre endringer"
        }

    snackbarHostState.showSnackbar(message)

    // The state is read again here because showSnackbar suspends until the snackbar is dismissed,
    // and the state may have changed in the meantime.
    val mutableState = viewModel.mutableUiState
    val state = mutableState.value
    if (state is ParentalControlUiState.SuccessState) {
        mutableState.value = state.copy(lastSaveSuccess = null)
    }
}
