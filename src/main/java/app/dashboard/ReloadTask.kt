/*
 * Closes the held drawer; `run` suspends, so call it from a coroutine.
 */
package app.dashboard

import androidx.compose.material3.DrawerState

class ReloadTask(private val drawer: DrawerState) {
    suspend fun run() = drawer.close()
}
