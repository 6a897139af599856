/*
 * Error variant of SubscriptionUiState, carrying a message to display.
 */
package app.ui.compose

data class ErrorState(val message: String) : SubscriptionUiState() {
    override fun toString(): String = "Error(message=$message)"
}
