package app.ui.compose

/** State of the purchase screen; ErrorState is its error variant. */
sealed class SubscriptionUiState {
    object Idle : SubscriptionUiState()
    object Loading : SubscriptionUiState()
    object Success : SubscriptionUiState()
}
