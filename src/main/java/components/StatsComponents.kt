/*
 * Shared label and value row plus number formatting for the stats section cards. Each formatter
 * checks thresholds from largest to smallest, so the first match picks the unit.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/** Rows and number formats of the stats section cards. */
object StatsComponents {
    @Composable
    fun StatRow(label: String, value: String) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, style = MaterialTheme.typography.bodyMedium)
            Text(value, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
        }
    }

    /** 1 234 gives "1.2K", 2 500 000 gives "2.5M". */
    fun formatCount(count: Int): String = when {
        // Uses decimal thousands, and String.format uses the default locale, so the separator may
        // be a comma. Rounding happens after the unit is chosen: 999 999 gives 1000.0K.
        count >= 1_000_000 -> "%.1fM".format(count / 1_000_000.0)
        count >= 1_000 -> "%.1fK".format(count / 1_000.0)
        else -> count.toString()
    }

    fun formatBytes(bytes: Long): String = when {
        // Uses binary units: 1 shl 30 is 1 073 741 824, and 1 572 864 bytes gives 1.5 MB. GB shows
        // two decimals, smaller units one.
        bytes >= 1L shl 30 -> "%.2f GB".format(bytes / (1L shl 30).toDouble())
        bytes >= 1L shl 20 -> "%.1f MB".format(bytes / (1L shl 20).toDouble())
        bytes >= 1L shl 10 -> "%.1f KB".format(bytes / (1L shl 10).toDouble())
        else -> "$bytes B"
    }

    /** Saved data is given in MB. */
    fun formatBytesSaved(mb: Double): String = when {
        // The input is already in MB, so 1024 is the switch point to GB: 1536.0 gives 1.5 GB, and
        // 512.0 gives 512.0 MB.
        mb >= 1024 -> "%.1f GB".format(mb / 1024)
        else -> "%.1f MB".format(mb)
    }
}
