/*
 * Renders one SubscriptionPlan as a clickable card. The caller owns selection and passes
 * isSelected, and the card reflects it only through a check mark and the primary container colour.
 * Optional fields appear only when they are non-null, and each feature becomes its own bullet
 * line.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.compose.SubscriptionPlan

/** One plan of the purchase screen; the selected one is marked and highlighted. */
@Composable
fun PlanCard(plan: SubscriptionPlan, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
        )
    ) {
        Column(Modifier.padding(16.dp)) {
            // Only the selected plan gets the check-mark prefix, for example "✓ " followed by the
            // plan name.
            Text((if (isSelected) "\u2713 " else "") + plan.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(plan.price, style = MaterialTheme.typography.bodyLarge)
            plan.pricePerMonth?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            plan.savings?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            // An empty features list draws no bullet lines.
            plan.features.forEach { Text("\u2022 $it", style = MaterialTheme.typography.bodySmall) }
        }
    }
}
