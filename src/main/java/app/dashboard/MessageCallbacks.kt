/*
 * Adapts two ChatViewModel actions to one (Any?) -> Unit. Kind 0 expects a Long and launches
 * openMessage with it. Any other kind expects a Message and runs SelectMessageAction with its id.
 * Both run in viewModelScope.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.chat.openMessage
import app.chat.SelectMessageAction
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.models.Message

/** Callback handler for [ChatViewModel]. */
class MessageCallbacks(
    private val owner: ChatViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (kind) {
        0 -> {
        val it = p1 as Long
        owner.viewModelScope.launch { openMessage(owner, it) }
        }
        else -> {
        val msg = p1 as Message
        owner.viewModelScope.launch { SelectMessageAction(owner, msg.id).execute() }
        }
        }
    }
}
