package app.chat

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/** Sends the reply text, or reports an empty reply when it is blank. */
class SendReplyAction2(
    val viewModel: ChatViewModel,
    val threadId: Long,
    val replyText: MutableState<Any?>
) : () -> Unit {

    override fun invoke() {
        // The text is read once, so the blank check and the send see the same value. It is sent
        // untrimmed.
        val value = replyText.value as String
        if (value.isBlank()) {
            viewModel.viewModelScope.launch { ShowWritePromptAction(viewModel).execute() }
        } else {
            viewModel.viewModelScope.launch { SendReplyAction(viewModel, threadId, value).execute() }
        }
    }
}
