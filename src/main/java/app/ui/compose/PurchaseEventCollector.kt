/*
 * Maps each billing result emitted on the view model's billing event flow to a new subscription UI
 * state. Success and pending map to the shared Success and Loading states, while an error or a
 * user cancellation becomes an ErrorState with a message.
 */
package app.ui.compose

import billing.BillingResult
import billing.PurchasePending
import billing.ErrorResult
import billing.SuccessResult
import billing.UserCancelled
import kotlinx.coroutines.flow.FlowCollector

class PurchaseEventCollector(
    private val viewModel: AboutViewModel
) : FlowCollector<BillingResult> {

    override suspend fun emit(value: BillingResult) {
        when (value) {
            is SuccessResult -> {
                viewModel._uiState.value = SubscriptionUiState.Success
            }
            is ErrorResult -> {
                viewModel._uiState.value = ErrorState(value.message)
            }
            // Cancellation is shown as an error with a fixed message, so the screen renders it in
            // the error card.
            UserCancelled -> {
                viewModel._uiState.value = ErrorState("Kjøpet ble avbrutt")
            }
            PurchasePending -> {
                viewModel._uiState.value = SubscriptionUiState.Loading
            }
        }
    }
}
