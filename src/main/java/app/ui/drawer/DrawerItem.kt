/*
 * Draws the drawer's messages button: the shared badge content followed by a count built from
 * unreadCount.
 */
package app.ui.drawer

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import app.drawer.BadgeCountContent
import app.drawer.DrawerActionContent

/** The messages entry with its unread count. */
@Composable
fun DrawerItem(unreadCount: Int, onClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier sets this button's size and placement.
    Button(onClick = onClick, modifier = modifier) {
        ContentOf(DrawerActionContent.messagesBadgeContent, this)
        ContentOf(BadgeCountContent(unreadCount, 1), this)
    }
}
