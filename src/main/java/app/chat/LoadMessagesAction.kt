/*
 * Loads messages from the repository into the view model and raises the loading flag for the
 * length of the request.
 */
package app.chat

import app.stats2.ErrorResult2
import app.stats2.SuccessResult2

class LoadMessagesAction(private val viewModel: ChatViewModel) {
    suspend fun execute() {
        viewModel.loadingState.value = true
        when (val result = viewModel.repository.fetchMessages()) {
            is SuccessResult2 ->
                if (result.data.isEmpty()) {
                    // An empty successful result becomes EmptyListState rather than an empty
                    // MessageListState; a failure leaves messagesState as it was and emits the
                    // error text.
                    viewModel.messagesState.value = EmptyListState
                } else {
                    viewModel.messagesState.value = MessageListState(result.data)
                }
            is ErrorResult2 -> viewModel.events.emit(ShowMessageEvent(result.message))
        }
        viewModel.loadingState.value = false
    }
}
