package app.drawer

/**
 * User info data for the drawer header.
 */
data class DrawerUserInfo(
    val name: String,
    val email: String?,
    val phone: String?,
    val subscriptionStatus: String,
    val daysRemaining: Int,
    val protectedTimeThisWeek: Long,
    val totalBytesProtected: Long
)
