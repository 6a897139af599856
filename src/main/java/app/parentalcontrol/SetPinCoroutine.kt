/*
 * Turns the parental PIN on or off by editing the PIN hash and enabled keys in DataStore, then
 * mirrors the new flag into the UI state.
 */
package app.parentalcontrol

import android.util.Log
import androidx.datastore.preferences.core.edit
import app.vpn.account.SettingsRepository

/** Setter ny PIN (lagrer hash i DataStore). */
internal suspend fun setPin(viewModel: ParentalControlViewModel, pin: String) {
    // Only the value from hashPin is written, and the raw pin is never stored here.
    val hash = viewModel.hashPin(pin)
    // Both keys change inside one edit call, so they are written together.
    viewModel.store.dataStore.edit { prefs ->
        prefs[SettingsRepository.PARENTAL_PIN_HASH] = hash
        prefs[SettingsRepository.PARENTAL_PIN_ENABLED] = true
    }
    val current = viewModel.mutableUiState.value
    // Outside SuccessState the UI is left as it is, and the next loadServices reads the flag from
    // the store.
    if (current is ParentalControlUiState.SuccessState) {
        viewModel.mutableUiState.value = current.copy(isPinEnabled = true)
    }
    Log.d("ParentalControlVM", "Parental control PIN set up")
}

/** Slår av PIN: fjerner hashen og flagget fra DataStore. */
internal suspend fun disablePin(viewModel: ParentalControlViewModel) {
    viewModel.store.dataStore.edit { prefs ->
        prefs.remove(SettingsRepository.PARENTAL_PIN_HASH)
        // loadServices compares the stored flag with true, so a missing value reads as disabled.
        prefs.remove(SettingsRepository.PARENTAL_PIN_ENABLED)
    }
    val current = viewModel.mutableUiState.value
    if (current is ParentalControlUiState.SuccessState) {
        viewModel.mutableUiState.value = current.copy(isPinEnabled = false)
    }
    Log.d("ParentalControlVM", "Parental control PIN disabled")
}
