/*
 * Emits a message event asking the user to write a message.
 */
package app.chat

class ShowWritePromptAction(private val viewModel: ChatViewModel) {
    suspend fun execute() {
        viewModel.events.emit(ShowMessageEvent("Skriv en melding"))
    }
}
