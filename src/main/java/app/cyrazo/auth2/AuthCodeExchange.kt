package app.cyrazo.auth2

import android.net.Uri
import app.cyrazo.auth.CyrazoAuthManager

/**
 * Sender de to verdiene videre som en callback til [CyrazoCallbackHandler], som sjekker state,
 * bytter koden og gir resultatet til [AuthViewModel.handleAuthResult].
 */
class AuthCodeExchange(
    private val viewModel: AuthViewModel,
    private val authCode: String,
    private val stateValue: String,
) {
    /**
     * Shows loading, then passes both values unchanged to the callback check and the code exchange.
     */
    suspend fun invoke() {
        viewModel.mutableUiState.value = loading
        val callback = Uri.parse(CyrazoAuthManager.REDIRECT_URI).buildUpon()
            .appendQueryParameter("code", authCode).appendQueryParameter("state", stateValue).build()
        CyrazoCallbackHandler(viewModel, callback).invoke()
    }
}
