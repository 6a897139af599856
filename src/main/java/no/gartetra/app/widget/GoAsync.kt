package no.gartetra.app.widget

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs block on scope past the end of onReceive: goAsync keeps the broadcast (and the process)
 * alive until block is done. Called from onReceive or onUpdate, at most once per broadcast.
 */
internal fun BroadcastReceiver.launchAsync(scope: CoroutineScope, block: suspend () -> Unit) {
    val pending = goAsync()
    scope.launch {
        try {
            block()
        } finally {
            pending?.finish()
        }
    }
}
