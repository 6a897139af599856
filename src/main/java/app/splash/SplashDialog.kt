package app.splash

/** Outcome of the startup checks: where the splash leads, or what it shows meanwhile. */
sealed class SplashDialog {
    object Onboarding : SplashDialog()
    object Login : SplashDialog()
    object Home : SplashDialog()
    object NoSubscription : SplashDialog()
    class SubscriptionCheck : SplashDialog()
    class StatusUnknown : SplashDialog()
}
