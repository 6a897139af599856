package app.drawer

/** The drawer's switches and the connection line under its header. */
data class DrawerConnectionState(
    val isConnected: Boolean = false,
    val autoConnect: Boolean = false,
    val killSwitch: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val isDarkMode: Boolean = false,
)

data class DrawerThemeState(
    val useDynamicColors: Boolean = false,
    val useHighContrast: Boolean = false,
    val isDarkTheme: Boolean = false,
    val useAmoledBlack: Boolean = false,
)
