package app.parentalcontrol

import kotlinx.coroutines.flow.first

suspend fun verifyPin(
    viewModel: ParentalControlViewModel,
    pin: String,
) {
    // The stored PIN hash is compared against the SHA-256 hex of the entered PIN.
    val savedHash = viewModel.store.parentalPinHash.first()
    val inputHash = viewModel.hashPin(pin)

    // A wrong PIN leaves unlocked untouched and starts no load.
    if (savedHash == inputHash) {
        viewModel.unlocked = true
        viewModel.launchUpdate()
    }
}
