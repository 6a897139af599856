/*
 * Renders a two-line outlined button: a title in body text over a subtitle in the smaller, muted
 * variant colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A clickable row with a title over a subtitle. */
@Composable
fun StatusRow(modifier: Modifier, title: String, subtitle: String, onClick: () -> Unit) {
    // The caller's modifier goes to the button, so sizing and padding apply to the whole row
    // including its border.
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Column {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}
