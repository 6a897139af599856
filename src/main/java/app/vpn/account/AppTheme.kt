package app.vpn.account

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

enum class ThemeMode { LIGHT, DARK, SYSTEM }

/** The app's Material theme: dark or light as [themeMode] says, SYSTEM following the device's night mode. */
@Composable
fun AppTheme(themeMode: ThemeMode, content: @Composable () -> Unit) {
    val night = LocalContext.current.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
        Configuration.UI_MODE_NIGHT_YES
    val dark = themeMode == ThemeMode.DARK || (themeMode == ThemeMode.SYSTEM && night)
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
