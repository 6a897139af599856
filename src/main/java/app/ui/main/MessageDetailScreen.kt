/*
 * Renders one chat message from the shared ChatViewModel. The view model's chat state decides
 * between a spinner and the message, and two remembered local states, the reply text and an open
 * flag, drive the reply area. A launched effect keyed on the message id hands the view model, the
 * id, the snackbar host and both reply states to a load effect. The Send button runs a remembered
 * action and is disabled while the view model's sending flow is true.
 */
package app.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.node.ContentOf
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.ChatViewModel
import app.chat.MessageCardContent
import app.chat.MessageLoadEffect2
import app.chat.SendReplyAction2
import app.chat.SingleMessageState
import app.chat.replyButtonFallback

/** One message: header card, text, and a reply field; opening it marks it read. */
@Composable
fun MessageDetailScreen(messageId: Long, modifier: Any?, onBackClick: () -> Unit) {
    val viewModel: ChatViewModel = viewModel()
    val chatState = viewModel.chatState.collectAsState()
    val sending = viewModel.sendingState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val replyText = remember { mutableStateOf<Any?>("") }
    val replyOpen = remember { mutableStateOf<Any?>(false) }
    // Keyed on messageId: a different id cancels the running effect and starts a new one with the
    // same remembered states.
    LaunchedEffect(messageId) { MessageLoadEffect2(viewModel, messageId, snackbar, replyText, replyOpen).invoke(this) }
    Column {
        IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, "Tilbake") }
        // Any chat state other than SingleMessageState, including one still loading, yields null
        // and shows the spinner.
        val message = (chatState.value as? SingleMessageState)?.message
        if (message == null) {
            CircularProgressIndicator()
        } else {
            Card { ContentOf(MessageCardContent(MaterialTheme.colorScheme.primary.value, message, 0), this) }
            Text(message.message, style = MaterialTheme.typography.bodyLarge)
            // replyOpen is typed Any?, so only an actual Boolean true opens the field; the initial
            // false shows the open button instead.
            if (replyOpen.value == true) {
                OutlinedTextField(
                    value = replyText.value as String,
                    onValueChange = { replyText.value = it },
                    label = { Text("Ditt svar") }
                )
                // Remembered per view model and id, so recomposing while typing reuses one action;
                // it holds the state object, not its value, so later edits are still visible to
                // it.
                val onSend = remember(viewModel, messageId) { SendReplyAction2(viewModel, messageId, replyText) }
                Button(onClick = onSend, enabled = !sending.value) { Text("Send") }
            } else {
                Button(onClick = { replyOpen.value = true }) { ContentOf(replyButtonFallback(), this) }
            }
        }
        // The snackbar state has no host here; its current message, when present, is drawn as
        // plain text at the bottom.
        snackbar.currentMessage?.let { Text(it) }
    }
}
