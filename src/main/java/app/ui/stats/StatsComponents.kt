/*
 * Small Compose building blocks for the stats screen: an availability marker, a label and value
 * row, and a tappable count card. StatusIndicator and InfoRow are used by StatsCards in
 * StatsScreen. StatCard passes its count through StatsComponents.formatCount before drawing it, so
 * large numbers appear as K or M values.
 */
package app.ui.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import components.StatsComponents

/** A dot and a word telling whether a source is available. */
@Composable
fun StatusIndicator(enabled: Boolean) {
    // The glyph (filled or hollow dot), the colour and the Norwegian word for available or not
    // available all switch on [enabled].
    Text(
        if (enabled) "● Tilgjengelig" else "○ Ikke tilgjengelig",
        color = if (enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Shows one label and its value on a full-width line. SpaceBetween pushes the label to the start
 * and the value to the end. The label is muted so the value stands out.
 */
@Composable
fun InfoRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A summary card: a big count, its title and a subtitle; a click runs [onClick]. */
@Composable
fun StatCard(value: Int, title: String, subtitle: String, onClick: () -> Unit, modifier: Modifier) {
    // The whole card is an outlined button, so [onClick] fires on a tap anywhere on it. [modifier]
    // applies to the button, not to the inner column.
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Counts are shortened by formatCount: 1 234 shows as 1.2K, while 999 stays 999.
            Text(StatsComponents.formatCount(value), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge)
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}
