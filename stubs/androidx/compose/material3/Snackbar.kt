// Stand-in for material3's snackbar: the host state shows one message at a time for the short
// duration (4 s) and SnackbarHost draws it as text.
package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiElement
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SnackbarHostState {
    private val mutex = Mutex()
    private val message = mutableStateOf<String?>(null)
    val currentMessage: String? get() = message.value

    suspend fun showSnackbar(message: String) = mutex.withLock {
        this.message.value = message
        try { delay(4000) } finally { this.message.value = null }
    }
}

@Composable
fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    hostState.currentMessage?.let { UiElement("Snackbar") { Text(it) } }
}
