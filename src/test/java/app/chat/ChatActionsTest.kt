/*
 * Tests chat actions against a local StubServer through a ChatViewModel built on a signed-in
 * MessageRepository. A read-flag update changes the shown message only when the ids match, and a
 * reply emits a success or failure event sequence and leaves the sending flag cleared.
 */
package app.chat

import app.stats2.MessageRepository
import app.stats2.SuccessResult2
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SignedInApi
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ChatActionsTest {
    /**
     * Field initialisers run in order, so the server is started and its properties are set before
     * the view model below is built.
     */
    private val server = StubServer().apply { start(); setSystemProperties() }
    private val viewModel = SignedInApi(server, "leser@example.no").let { ChatViewModel(MessageRepository(it.api, it.settings)) }

    @After
    fun stop() = server.stop()

    @Test
    fun markReadUpdatesOnlyTheShownMessage() = runBlocking {
        server.addMessage("leser@example.no", "Driftsmelding", "Vedlikehold i natt")
        // Destructuring takes the first two fetched messages; with fewer than two, component2
        // throws and the test fails here.
        val (shown, other) = (viewModel.repository.fetchMessages() as SuccessResult2).data
        viewModel.chatState.value = SingleMessageState(shown)

        // An update for another message's id must leave the shown message unread.
        MessageFlagUpdate(viewModel, other.id).execute()
        assertFalse((viewModel.chatState.value as SingleMessageState).message.isRead)
        MessageFlagUpdate(viewModel, shown.id).execute()
        assertTrue((viewModel.chatState.value as SingleMessageState).message.isRead)
    }

    @Test
    fun replySuccessAndFailureEvents() = runBlocking {
        val id = (viewModel.repository.fetchMessages() as SuccessResult2).data.first().id
        val events = mutableListOf<UiEvent>()
        // Events are collected in a child coroutine, and yield lets that collector subscribe
        // before the actions run, so no emission is missed.
        val collecting = launch { viewModel.events.toList(events) }
        yield()

        SendReplyAction(viewModel, id, "Takk!").execute()
        // Adding 1000 to a real id is taken to give an id the server does not know, so this reply
        // fails.
        SendReplyAction(viewModel, id + 1000, "Takk!").execute()
        collecting.cancel()

        // The order matters: the success shows its text and then ReplyCompleteEvent, while the
        // failure adds only its message and no completion event.
        assertEquals(listOf(ShowMessageEvent("Svar sendt"), ReplyCompleteEvent, ShowMessageEvent("Kunne ikke sende svar")), events)
        assertFalse(viewModel.sendingState.value)
    }
}
