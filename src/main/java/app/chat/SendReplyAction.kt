/*
 * Sends a reply to one message and reports the outcome as events, keeping sendingState true while
 * the request runs.
 */
package app.chat

import app.stats2.ErrorResult2
import app.stats2.SuccessResult2

class SendReplyAction(
    private val viewModel: ChatViewModel,
    private val messageId: Long,
    private val replyText: String,
) {
    suspend fun execute() {
        viewModel.sendingState.value = true
        when (val result = viewModel.repository.replyToMessage(messageId, replyText)) {
            is SuccessResult2 -> {
                // The confirmation is emitted before ReplyCompleteEvent, so collectors see it
                // first.
                viewModel.events.emit(ShowMessageEvent("Svar sendt"))
                viewModel.events.emit(ReplyCompleteEvent)
            }
            is ErrorResult2 -> viewModel.events.emit(ShowMessageEvent(result.message))
        }
        viewModel.sendingState.value = false
    }
}
