/*
 * Draws one full-width status card whose container and text colours come from packed ARGB longs
 * passed by the caller.
 */
package app.ui.message

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A status card: icon and text in [fgColor] on [bgColor], with optional details. */
@Composable
fun MessageCard(text: String, icon: String, bgColor: Long, fgColor: Long, details: String?) {
    // Color(Long) reads the value as 0xAARRGGBB, so callers must include the alpha byte:
    // 0xFF2E7D32 is opaque, while 0x2E7D32 would be fully transparent.
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color(bgColor))) {
        Text(text = "$icon $text", color = Color(fgColor), style = MaterialTheme.typography.titleMedium)
        // A null details value skips the second line entirely.
        details?.let { Text(text = it, color = Color(fgColor), style = MaterialTheme.typography.bodySmall) }
    }
}
