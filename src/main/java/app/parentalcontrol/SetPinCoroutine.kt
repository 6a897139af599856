package app.parentalcontrol

import android.util.Log
import androidx.datastore.preferences.core.edit
import app.vpn.account.SettingsRepository

/** Setter ny PIN (lagrer hash i DataStore). */
internal suspend fun setPin(viewModel: ParentalControlViewModel, pin: String) {
    // Only the hash goes to DataStore, not the PIN itself.
    val hash = viewModel.hashPin(pin)
    viewModel.store.dataStore.edit { prefs ->
        prefs[SettingsRepository.PARENTAL_PIN_HASH] = hash
    }
    val current = viewModel.mutableUiState.value
    // Only a loaded screen gets isPinEnabled set; other states are left as they are.
    if (current is ParentalControlUiState.SuccessState) {
        viewModel.mutableUiState.value = current.copy(isPinEnabled = true)
    }
    Log.d("ParentalControlVM", "Parental control PIN set up")
}
