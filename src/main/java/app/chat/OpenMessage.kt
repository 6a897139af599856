package app.chat

/** Loads the inbox, shows message [id] in chatState and marks it read. */
suspend fun openMessage(viewModel: ChatViewModel, id: Long) {
    LoadMessagesAction(viewModel).execute()
    val message = (viewModel.messagesState.value as? MessageListState)?.messages?.firstOrNull { it.id == id } ?: return
    viewModel.chatState.value = SingleMessageState(message)
    MessageFlagUpdate(viewModel, id).execute()
}
