package app.login

import androidx.lifecycle.ViewModel
import app.vpn.account.SettingsRepository

/** View model of the login screen's stored settings; the sign-in itself runs in AuthViewModel. */
class LoginViewModel(private val settings: SettingsRepository) : ViewModel()
