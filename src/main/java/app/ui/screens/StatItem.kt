/*
 * Stacks an emoji, a bold value and a small centred label in one horizontally centred column, used
 * as one figure in a row of stats.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/** One figure of a stats row: emoji, value and a label under it. */
@Composable
fun StatItem(emoji: String, value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(emoji)
        Text(value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // TextAlign.Center keeps a label that wraps onto two lines aligned under the value.
        Text(label, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}
