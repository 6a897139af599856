package app.cyrazo.auth2

/**
 * Sender de to verdiene til [app.stats2.AuthRepository.exchangeCode] og gir
 * resultatet videre til [AuthViewModel.handleAuthResult].
 */
class AuthCodeExchange(
    private val viewModel: AuthViewModel,
    private val authCode: String,
    private val stateValue: String,
) {
    /**
     * Shows loading, then passes both values unchanged to exchangeCode. The result goes through
     * handleAuthResult.
     */
    suspend fun invoke() {
        viewModel.uiEvents.value = loading
        val result = viewModel.repository.exchangeCode(authCode, stateValue)
        viewModel.handleAuthResult(result)
    }
}
