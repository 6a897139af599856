package app.dashboard

/** Outcome of the home screen's start-up load. */
sealed class HomeDialogState {
    object Loading : HomeDialogState()
    /** The subscription is not active. */
    object Inactive : HomeDialogState()
    object Loaded : HomeDialogState()
    class Failed : HomeDialogState()
}

/** Published once logout is done. */
object LoggedOut

/** A status card on the home screen. */
data class StatusMessage(
    val text: String,
    val icon: String,
    val bgColor: Long,
    val fgColor: Long,
    val details: String?,
)
