/*
 * Emits the chosen message id as a MessageIdEvent.
 */
package app.chat

class SelectMessageAction(private val viewModel: ChatViewModel, private val messageId: Long) {
    suspend fun execute() {
        viewModel.events.emit(MessageIdEvent(messageId))
    }
}
