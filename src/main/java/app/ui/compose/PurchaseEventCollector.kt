package app.ui.compose

import billing.BillingResult
import kotlinx.coroutines.flow.FlowCollector

class PurchaseEventCollector(
    private val viewModel: AboutViewModel
) : FlowCollector<BillingResult> {

    /**
     * Cancelled is shown as an error with a fixed message. Pending maps to Loading, which disables
     * the purchase button until a later event arrives.
     */
    override suspend fun emit(value: BillingResult) {
        when (value) {
            is BillingResult.Success -> {
                viewModel._uiState.value = SubscriptionUiState.Success
            }
            is BillingResult.Error -> {
                viewModel._uiState.value = ErrorState(value.message)
            }
            is BillingResult.Cancelled -> {
                viewModel._uiState.value = ErrorState("Kjøpet ble avbrutt")
            }
            is BillingResult.Pending -> {
                viewModel._uiState.value = SubscriptionUiState.Loading
            }
        }
    }
}
