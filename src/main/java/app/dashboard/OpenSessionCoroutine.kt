package app.dashboard

import androidx.compose.material3.DrawerState

/**
 * Animates the drawer to its open state.
 */
internal suspend fun DrawerState.openDrawer()
{
    // Suspends until the open animation finishes or is cancelled.
    open()
}
