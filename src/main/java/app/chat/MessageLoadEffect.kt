package app.chat

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Loads the thread and then keeps collecting the view model's events. */
class MessageLoadEffect2(
    val viewModel: ChatViewModel,
    val threadId: Long,
    val snackbarHostState: SnackbarHostState,
    val replyText: MutableState<Any?>,
    val replyOpen: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The load is handed to the view model's scope first. Collection starts after it on
        // this coroutine and ends only when the effect is cancelled.
        viewModel.viewModelScope.launch { openMessage(viewModel, threadId) }
        viewModel.events.collect { event ->
            when (event) {
                is ShowMessageEvent -> snackbarHostState.showSnackbar(event.message)
                ReplyCompleteEvent -> {
                    replyText.value = ""
                    replyOpen.value = false
                }
                is MessageIdEvent -> {}
            }
        }
    }
}
