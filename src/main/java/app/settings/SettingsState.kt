package app.settings

// ========== UI State ==========
data class SettingsState(
    val userName: String,
    val userPhone: String?,
    val userEmail: String?,
    val subscriptionStatus: String,
    val subscriptionExpiresAt: String,
    val autoConnect: Boolean,
    val killSwitch: Boolean,
    val showNotification: Boolean
)
