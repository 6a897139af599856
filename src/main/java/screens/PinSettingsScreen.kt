/*
 * Draws one PIN settings row: an icon, a title over a smaller muted subtitle, and a switch whose
 * checked state mirrors enabled.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** PIN settings row: icon, title and subtitle, and a switch showing whether the PIN is on. */
object PinSettingsScreen {
    @JvmStatic
    @Composable
    fun render(title: String, subtitle: String, icon: ImageVector, enabled: Boolean, onClick: () -> Unit) {
        // The whole row is the toggle target, so a tap anywhere calls onClick; the new value
        // passed by toggleable is dropped, and the caller decides what enabled becomes next.
        Row(Modifier.toggleable(enabled) { onClick() }) {
            Icon(icon, null)
            Column {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // A null onCheckedChange leaves the switch with no input of its own, so taps reach the
            // row's toggle.
            Switch(checked = enabled, onCheckedChange = null)
        }
    }
}
