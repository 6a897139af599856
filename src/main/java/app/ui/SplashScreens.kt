/*
 * Shows the splash screen and drives app startup through a PurchaseViewModel. SplashStartupFlow
 * writes a status line and a SplashDialog into the view model's two flows, and the composable
 * collects both. Navigation happens in an effect keyed on the dialog, so each new dialog value
 * reaches at most one of the four callbacks. A retry clears the dialog and raises an attempt
 * counter, and that counter restarts the startup-check effect.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.splash.PurchaseViewModel
import app.splash.SplashDialog
import app.splash.SplashRetryButtons
import app.splash.SplashStartupFlow
import no.gartetra.app.R

object SplashScreens {
    /**
     * Runs the startup checks, shows their status and leaves for onboarding, sign-in, home or the
     * expired screen as they decide. An undecided subscription offers retry and signing in again.
     */
    @Composable
    fun SplashScreen(
        modifier: Any?,
        onOnboarding: () -> Unit,
        onLogin: () -> Unit,
        onHome: () -> Unit,
        onNoSubscription: () -> Unit
    ) {
        // viewModel() ties the view model to the current ViewModelStoreOwner, so the status and
        // dialog flows outlive recomposition.
        val viewModel: PurchaseViewModel = viewModel()
        val statusText by viewModel.statusText.collectAsState()
        val dialog by viewModel.dialogState.collectAsState()
        // attempt is the key of the startup effect below. Each increment cancels the checks still
        // running and starts them again from the beginning.
        var attempt by remember { mutableIntStateOf(0) }
        LaunchedEffect(attempt) { SplashStartupFlow(viewModel).runStartupChecks() }
        // SubscriptionCheck, StatusUnknown and null reach the else branch and navigate nowhere.
        // They only change what the Column below draws.
        LaunchedEffect(dialog) {
            when (dialog) {
                SplashDialog.Onboarding -> onOnboarding()
                SplashDialog.Login -> onLogin()
                SplashDialog.Home -> onHome()
                SplashDialog.NoSubscription -> onNoSubscription()
                else -> {}
            }
        }
        Column {
            Text(LocalContext.current.getString(R.string.app_name))
            Text(statusText)
            if (dialog is SplashDialog.SubscriptionCheck) CircularProgressIndicator()
            if (dialog is SplashDialog.StatusUnknown) {
                // Setting dialog to null first hides these buttons and the spinner until the
                // restarted checks publish a new outcome. The attempt increment is what actually
                // starts the new run.
                Button(onClick = { viewModel.dialogState.value = null; attempt++ }, content = SplashRetryButtons.retryButton)
                OutlinedButton(onClick = onLogin, content = SplashRetryButtons.loginAgainButton)
            }
        }
    }
}
