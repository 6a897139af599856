package app.parentalcontrol

import kotlinx.coroutines.flow.first

/**
 * Init-time PIN check: without a PIN the screen is unlocked and loads at once; with one it stays
 * locked until verifyPin accepts the PIN.
 */
suspend fun unlockIfNoPin(viewModel: ParentalControlViewModel) {
    if (viewModel.store.parentalPinEnabled.first() != true) {
        viewModel.unlocked = true
        loadServices(viewModel)
    }
}
