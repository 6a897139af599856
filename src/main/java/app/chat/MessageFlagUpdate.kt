/*
 * Marks one message as read in the repository, then mirrors the flag in chatState.
 */
package app.chat

import app.stats2.SuccessResult2

class MessageFlagUpdate(private val viewModel: ChatViewModel, private val messageId: Long) {
    suspend fun execute() {
        val result = viewModel.repository.markAsRead(messageId)
        if (result is SuccessResult2) {
            val state = viewModel.chatState.value
            // Only changed while the shown single message is still the one marked; any other state
            // is left as it is.
            if (state is SingleMessageState && state.message.id == messageId) {
                viewModel.chatState.value = SingleMessageState(state.message.copy(isRead = true))
            }
        }
    }
}
