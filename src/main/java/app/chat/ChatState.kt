package app.chat

import no.gartetra.app.data.api.models.Message

/** What the messages screens show: the inbox (empty or a list) or one message. */
sealed class ChatState

object EmptyListState : ChatState()

data class MessageListState(val messages: List<Message>) : ChatState()

data class SingleMessageState(val message: Message) : ChatState()
