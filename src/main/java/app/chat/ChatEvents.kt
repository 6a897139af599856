package app.chat

/** One-off event for the messages screens. */
sealed class UiEvent

/** A text to show the user (snackbar). */
data class ShowMessageEvent(val message: String) : UiEvent()

/** A reply was sent; the reply field is cleared. */
object ReplyCompleteEvent : UiEvent()

/** A message was picked; the screen opens it. */
data class MessageIdEvent(val id: Long) : UiEvent()
