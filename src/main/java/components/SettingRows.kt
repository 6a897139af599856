/*
 * Compose rows for the settings card, each a title over a muted subtitle. toggleRow makes the
 * whole row toggleable, so a tap anywhere on it reports through the single onCheckedChange.
 * clickRow wraps the two texts in a TextButton that runs onClick.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Rows of the settings card: a title with a subtitle, then a switch or a click target. */
object SettingRows {
    @Composable
    fun toggleRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(modifier = Modifier.toggleable(value = checked, onValueChange = onCheckedChange)) {
            Column {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // The null handler makes the switch display-only. The row's toggleable modifier is
            // then the only place a change is reported, and the switch just mirrors checked.
            Switch(checked = checked, onCheckedChange = null)
        }
    }

    @Composable
    fun clickRow(title: String, subtitle: String, onClick: () -> Unit) {
        TextButton(onClick = onClick) {
            Column {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
