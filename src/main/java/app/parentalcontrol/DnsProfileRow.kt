/*
 * Draws one DNS profile choice as a small centered column, with a 20 dp icon above the profile's
 * display name and both painted in the caller's tint.
 */
package app.parentalcontrol

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.gartetra.app.data.api.models.DnsProfile

@Composable
fun DnsProfileRow(
    icon: ImageVector,
    tint: Color,
    value: DnsProfile,
) {
    Column(
        modifier = Modifier.padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so the Text below carries the only readable label
        // for the profile.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = tint,
        )
        Spacer(Modifier.height(4.dp))
        // Centered text alignment keeps a name that wraps onto several lines under the icon.
        Text(
            text = value.displayName,
            color = tint,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
