/*
 * Draws a debug summary card for logged events. It shows which API source is in use, the total log
 * count, and error and warning counts. The icon and the button are tinted by severity. Error and
 * warning rows appear only when their counts are positive. A button runs a ShareCodeAction that is
 * remembered per context. Its content is drawn by ComposeSectionContent. Both receive the same
 * caller-owned actionState, so they work on one MutableState.
 */
package app.stats

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight

// Debug Card
@Composable
fun StatsSummaryCard(
    context: Context,
    errorCount: Int,
    warningCount: Int,
    usingExternalApi: Boolean,
    totalLogs: Int,
    actionState: MutableState<Boolean>
) {
    androidx.compose.material3.Card {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Severity order is error, then warning, then neutral. With 2 errors and 5
                // warnings the tint is error; with 0 errors and 1 warning it is tertiary; with
                // neither it is primary.
                Icon(Icons.Default.BugReport, null, tint = when {
                    errorCount > 0 -> MaterialTheme.colorScheme.error
                    warningCount > 0 -> MaterialTheme.colorScheme.tertiary
                    else -> MaterialTheme.colorScheme.primary
                })
                Text("🐛 Live Debugger", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            HorizontalDivider()
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("API-kilde", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // Both the label and the colour switch on usingExternalApi. The external source is
                // highlighted in primary, while the other source keeps the muted onSurfaceVariant
                // colour.
                Text(if (usingExternalApi) "External API ✓" else "WordPress API", style = MaterialTheme.typography.bodyMedium, color = if (usingExternalApi) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("Loggede hendelser", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // totalLogs is printed as given. It is not derived from, or checked against,
                // errorCount and warningCount.
                Text("$totalLogs totalt", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Zero counts hide the row instead of showing 0. The test is strictly greater than
            // zero, so negative counts are hidden too.
            if (errorCount > 0) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text("❌ Feil", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error); Text(errorCount.toString(), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
                }
            }
            // Same rule as the error row, using the tertiary colour that the icon and button use
            // for warnings.
            if (warningCount > 0) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text("⚠️ Advarsler", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.tertiary); Text(warningCount.toString(), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.tertiary, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // remember keyed on context keeps one action instance across recompositions and
            // rebuilds it only when context changes. actionState is not a key, so passing a
            // different MutableState with the same context keeps the action built with the earlier
            // state.
            val shareAction = androidx.compose.runtime.remember(context) { app.referral.ui.ShareCodeAction(context, actionState) }
            androidx.compose.material3.Button(
                onClick = shareAction,
                modifier = Modifier.fillMaxWidth(),
                // Button colour follows the most severe logged event
                colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = when {
                    // The same severity order as the icon tint, so the card's icon and button
                    // always agree in colour for a given pair of counts.
                    errorCount > 0 -> MaterialTheme.colorScheme.error
                    warningCount > 0 -> MaterialTheme.colorScheme.tertiary
                    else -> MaterialTheme.colorScheme.primary
                })
            ) {
                // Button content reads the same actionState that the remembered action was built
                // with.
                app.settings.ComposeSectionContent(actionState)
            }
            // Caption dimmed to 70% alpha of onSurfaceVariant so it reads as secondary to the rows
            // above.
            Text("Inneholder: Alle feil, advarsler, API-kall, VPN-hendelser", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f))
        }
    }
}
