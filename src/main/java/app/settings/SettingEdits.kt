package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.vpn.account.SettingsRepository

// DataStore edits of the drawer's switches (HomeCallbacks).

/** The status notification switch. */
fun showNotificationEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsRepository.SHOW_NOTIFICATION] = enabled }

/** The auto-connect switch. */
fun autoConnectEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsRepository.AUTO_CONNECT] = enabled }

/** The kill-switch switch. */
fun killSwitchEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsRepository.KILL_SWITCH] = enabled }

/** "dark" or "light". */
fun themeEdit(theme: String): suspend (MutablePreferences) -> Unit = { it[SettingsRepository.THEME_MODE] = theme }
