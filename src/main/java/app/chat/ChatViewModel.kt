package app.chat

import androidx.lifecycle.ViewModel
import app.stats2.MessageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Messages list and detail: the inbox, the shown message, and one-off events for the screen. */
class ChatViewModel(val repository: MessageRepository) : ViewModel() {
    val events = MutableSharedFlow<UiEvent>()
    val loadingState = MutableStateFlow(false)
    val sendingState = MutableStateFlow(false)
    val messagesState = MutableStateFlow<ChatState>(EmptyListState)
    val chatState = MutableStateFlow<ChatState?>(null)
}
