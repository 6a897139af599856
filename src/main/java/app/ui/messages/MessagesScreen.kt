/*
 * Shows the inbox from the shared ChatViewModel. A launched effect keyed on the view model starts
 * loading in the view model's own scope, then collects its event flow for as long as the effect
 * lives. Snackbar events go to the local host and message-id events go to onMessageClick. Card
 * clicks go through a remembered MessageCallbacks rather than calling onMessageClick directly.
 */
package app.ui.messages

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.node.ContentOf
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.ChatViewModel
import app.chat.EmptyListState
import app.chat.LoadMessagesAction
import app.chat.MessageCardContent
import app.chat.MessageIdEvent
import app.chat.MessageListState
import app.chat.ShowMessageEvent
import app.dashboard.MessageCallbacks
import kotlinx.coroutines.launch

/** The inbox: one card per message (unread ones marked); a click opens the message through onMessageClick(id). */
@Composable
fun MessagesScreen(modifier: Any?, onBackClick: () -> Unit, onMessageClick: (Any?) -> Unit) {
    val viewModel: ChatViewModel = viewModel()
    val messagesState = viewModel.messagesState.collectAsState()
    val loading = viewModel.loadingState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val onSelect = remember(viewModel) { MessageCallbacks(viewModel, 1) }
    LaunchedEffect(viewModel) {
        // Launched in viewModelScope rather than the effect's scope, so loading runs alongside
        // event collection and is not cancelled when the screen leaves composition.
        viewModel.viewModelScope.launch { LoadMessagesAction(viewModel).execute() }
        // collect suspends for as long as the effect lives, which is why loading has to be started
        // before it in a separate coroutine.
        viewModel.events.collect { event ->
            when (event) {
                is ShowMessageEvent -> snackbar.showSnackbar(event.message)
                is MessageIdEvent -> onMessageClick(event.id)
                else -> {}
            }
        }
    }
    Column {
        IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, "Tilbake") }
        Text("Meldinger", style = MaterialTheme.typography.titleLarge)
        val state = messagesState.value
        when {
            // The spinner shows only while loading and no list is held yet; once a list exists, it
            // stays visible during a reload.
            loading.value && state !is MessageListState -> CircularProgressIndicator()
            state is MessageListState -> state.messages.forEach { message ->
                Card(onClick = { onSelect(message) }) {
                    ContentOf(MessageCardContent(MaterialTheme.colorScheme.primary.value, message, 1), this)
                }
            }
            // Matched by equality, so EmptyListState is a single value; any other state renders
            // nothing in this spot.
            state == EmptyListState -> Text("Ingen meldinger")
        }
        snackbar.currentMessage?.let { Text(it) }
    }
}
