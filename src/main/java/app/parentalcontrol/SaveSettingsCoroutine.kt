/*
 * Saves the edited SuccessState. It marks the state as saving and sends the blocked service ids.
 * It also sends the safety settings when a device token is cached, then sets the save outcome from
 * the blocked-list result alone.
 */
package app.parentalcontrol

import android.util.Log
import app.stats2.ErrorResult
import app.stats2.SuccessResult
import app.stats2.UnitResult

/**
 * Lagrer alle endringer (blokkeringslister + enhetsinnstillinger).
 */
internal suspend fun saveSettings(viewModel: ParentalControlViewModel, state: ParentalControlUiState.SuccessState) {
    // isSaving is set on the passed state, so the edits stay visible while the requests run.
    viewModel.mutableUiState.value = state.copy(isSaving = true)

    try {
        // Lagre blokkeringsstatus
        val blockedIds = state.services.filter { it.isBlocked }.map { it.id }
        Log.d("ParentalControlVM", "Saving ${blockedIds.size} blocked services and safety settings")

        val blockedResult = viewModel.repository.updateBlockedServices(ArrayList(blockedIds))
        // Lagre enhetsinnstillinger
        val token = viewModel.cachedDeviceToken
        // Device settings are sent only when a device token is cached. The outcome shown depends
        // on blockedResult alone.
        if (token != null) viewModel.repository.updateDeviceSettings(
            token         = token,
            safeSearch    = state.safetySettings.safeSearch,
            safeYoutube   = state.safetySettings.safeYoutube,
            dnsProfile    = state.safetySettings.dnsProfile.apiValue
        )
        when (blockedResult) {
            is SuccessResult -> {
                Log.d("ParentalControlVM", "Successfully saved all settings")
                viewModel.mutableUiState.value = state.copy(
                    isSaving = false,
                    lastSaveSuccess = true
                )
            }
            is ErrorResult -> {
                Log.e("ParentalControlVM", "Failed to save: ${blockedResult.message}")
                viewModel.mutableUiState.value = state.copy(
                    isSaving = false,
                    lastSaveSuccess = false
                )
            }
            is UnitResult -> {
                Log.e("ParentalControlVM", "Lost VPN connection while saving")
                // UnitResult drops the edited state and returns to ReadyState, the same state
                // loadServices uses off VPN.
                viewModel.mutableUiState.value = ParentalControlUiState.ReadyState
            }
        }
    } catch (e: Exception) {
        Log.e("ParentalControlVM", "Exception saving changes", e)
        // On an exception the edited state is kept, marked as not saving and not saved, so the
        // edits are not lost.
        viewModel.mutableUiState.value = state.copy(
            isSaving = false,
            lastSaveSuccess = false
        )
    }
}
