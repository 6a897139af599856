package app.splash

import androidx.lifecycle.ViewModel
import app.stats2.AuthRepository
import app.stats2.VpnRepository
import app.vpn.account.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** The splash screen's state: the status line and where the startup checks ([SplashStartupFlow]) lead. */
class PurchaseViewModel(
    val auth: AuthRepository,
    val subscription: VpnRepository,
    val stats: SettingsRepository
) : ViewModel() {
    val statusText = MutableStateFlow("")
    val dialogState = MutableStateFlow<SplashDialog?>(null)
}
