/*
 * Runs the splash screen's startup checks in a fixed order: onboarding, then login, then
 * subscription. It writes progress text to the view model's statusText and finishes by setting
 * dialogState to the dialog the screen should show. Each failed check sets its dialog and returns
 * early, so a later check runs only after the earlier ones pass. When the subscription call
 * returns an API error, the subscription status stored in stats decides the dialog instead.
 */
package app.splash

import app.debuglog.DebugLog
import app.stats2.ApiTestError
import app.stats2.RepositoryDefaults
import app.stats2.SubscriptionStatusSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class SplashStartupFlow(private val viewModel: PurchaseViewModel) {
    suspend fun runStartupChecks() {
        app.debuglog.DebugLog.logEvent("SplashViewModel", "check_started", emptyMap())
        // Pauses for 800 ms before the first state change.
        delay(800)

        viewModel.statusText.value = "Sjekker innstillinger..."
        // A null or false flag both count as not onboarded, because only an exact true passes.
        val isOnboarded = viewModel.stats.onboardingCompleted.first() == true
        if (!isOnboarded) {
            app.debuglog.DebugLog.logEvent("SplashViewModel", "onboarding_needed", emptyMap())
            viewModel.dialogState.value = SplashDialog.Onboarding
            return
        }

        viewModel.statusText.value = "Sjekker innlogging..."
        val isLoggedIn = viewModel.auth.isLoggedIn()
        if (!isLoggedIn) {
            app.debuglog.DebugLog.logEvent("SplashViewModel", "login_needed", emptyMap())
            viewModel.dialogState.value = SplashDialog.Login
            return
        }

        viewModel.statusText.value = "Sjekker abonnement..."
        // Shows the subscription-check dialog while the network call runs, and each branch of the
        // when below replaces it.
        viewModel.dialogState.value = SplashDialog.SubscriptionCheck()
        app.debuglog.DebugLog.logEvent("SplashViewModel", "subscription_check_start", mapOf(
            "api" to "service.example",
            "note" to "Must complete BEFORE VPN connection"
        ))

        val result = viewModel.subscription.checkSubscriptionStatus()
        when (result) {
            is app.stats2.SubscriptionStatusSuccess -> {
                app.debuglog.DebugLog.logEvent("SplashViewModel", "subscription_ok", mapOf(
                    "isActive" to result.data.isActive.toString(),
                    "status" to result.data.status
                ))
                // A successful call with an inactive subscription goes straight to NoSubscription,
                // skipping the short success pause.
                if (!result.data.isActive) {
                    viewModel.dialogState.value = SplashDialog.NoSubscription
                    return
                }
                viewModel.statusText.value = "Abonnement aktivt ✓"
                // Keeps the success text on screen for 300 ms before switching to Home.
                delay(300)
                viewModel.dialogState.value = SplashDialog.Home
            }
            is app.stats2.RepositoryDefaults -> {
                // This result type is logged as unauthorized and sends the user back to the login
                // dialog.
                app.debuglog.DebugLog.logEvent("SplashViewModel", "subscription_unauthorized", emptyMap())
                viewModel.dialogState.value = SplashDialog.Login
            }
            is app.stats2.ApiTestError -> {
                app.debuglog.DebugLog.logError("SplashViewModel", "subscription_error", result.message, mapOf(
                    "fallback" to "checking_cached_status"
                ))
                // Such network errors may mean the system blocks traffic outside a VPN
                if (result.message.contains("timeout", ignoreCase = true) ||
                    result.message.contains("failed to connect", ignoreCase = true) ||
                    result.message.contains("Unable to resolve", ignoreCase = true)) {
                    app.debuglog.DebugLog.logEvent("SplashViewModel", "possible_killswitch", mapOf(
                        "error" to result.message,
                        "hint" to "Android 'Block without VPN' may be enabled"
                    ))
                }

                // A missing stored status becomes an empty string, which leads to StatusUnknown
                // below.
                val cachedStatus = viewModel.stats.subscriptionStatus.first() ?: ""
                app.debuglog.DebugLog.logEvent("SplashViewModel", "using_cached_status", mapOf(
                    "cached_status" to cachedStatus
                ))
                // For example, a cached "trial" leads to Home, any other non-empty value such as
                // "expired" leads to NoSubscription, and "" or "unknown" leads to StatusUnknown.
                if (cachedStatus == "active" || cachedStatus == "trial") {
                    viewModel.statusText.value = "Bruker lagret status..."
                    delay(300)
                    viewModel.dialogState.value = SplashDialog.Home
                } else if (cachedStatus.isNotEmpty() && cachedStatus != "unknown") {
                    viewModel.dialogState.value = SplashDialog.NoSubscription
                } else {
                    viewModel.dialogState.value = SplashDialog.StatusUnknown()
                }
            }
        }
    }
}
