/*
 * Composable content lambdas for the buttons and cards of a settings screen. Each private val
 * holds only labels, icons, spacing and text styles, and holds no state or click handling. The
 * ConfigScreenButtons object re-exports these lambdas under public names. The RowScope receivers
 * match the content slot of Material3 buttons, and the ColumnScope receivers match a Card's
 * content slot. This lets a caller pass them directly and supply onClick and colours itself.
 * Because they are top-level vals, the same lambda instances are reused on every recomposition.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.IconCache

/**
 * The label has no explicit style, so it picks up whatever text style the enclosing button
 * provides.
 */
private val deleteConfigButton: @Composable RowScope.() -> Unit = {
    Text("Slett konfigurasjon")
}

private val parseButton: @Composable RowScope.() -> Unit = {
    Text("Parse")
}

private val cancelButton: @Composable RowScope.() -> Unit = {
    Text("Avbryt")
}

/**
 * The ColumnScope receiver lets this be passed as a card body; the inner Column adds 16dp padding
 * and stacks the title, an 8dp gap and the hint text.
 */
private val configCard: @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("📝 WireGuard konfigurasjon", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        // The hint is tinted onPrimaryContainer and uses bodySmall, while the title keeps the
        // default colour with titleMedium.
        Text(
            "Lim inn verdier fra en .conf fil eller skriv inn manuelt. Du kan også lime inn hele konfigurasjonsfilen.",
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The null content description marks the icon as decorative for accessibility; the 8dp spacer
 * separates it from the label within the row.
 */
private val pasteFileButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.ContentPaste, null)
    Spacer(Modifier.width(8.dp))
    Text("Lim inn .conf fil")
}

/**
 * Unlike the plain labels, this and the log-related labels set an explicit typography style that
 * overrides the button's default.
 */
private val copyErrorsButton: @Composable RowScope.() -> Unit = {
    Text("⚠️ Kopier kun feil og advarsler", style = MaterialTheme.typography.bodyMedium)
}

private val clearLogButton: @Composable RowScope.() -> Unit = {
    Text("Tøm feillogg", style = MaterialTheme.typography.bodySmall)
}

private val logoutButton: @Composable RowScope.() -> Unit = {
    Text("Logg ut")
}

/**
 * There is no spacer here, so the icon sits directly after the label in the row.
 */
private val manageSubscriptionButton: @Composable RowScope.() -> Unit = {
    Text("Administrer abonnement")
    Icon(IconCache.groupIcon(), null)
}

// Text block on the left, icon pushed to the right edge
private val referralCard: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween puts this text column at the start and the icon at the far end, and
        // CenterVertically centres the icon against both text lines.
        Column(modifier = Modifier) {
            Text("🎁 Del SkyVPN", style = MaterialTheme.typography.titleMedium)
            Text(
                "Få 7 dager gratis for hver venn",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // This reuses the same icon call as ManageSubscription, again without a content
        // description.
        Icon(IconCache.groupIcon(), null)
    }
}

private val runApiTestButton: @Composable RowScope.() -> Unit = {
    Text("🧪 Kjør API Test")
}

private val copyJsonReportButton: @Composable RowScope.() -> Unit = {
    Text("📋 Kopier JSON-rapport")
}

private val retryTestButton: @Composable RowScope.() -> Unit = {
    Text("🔄 Test på nytt")
}

/**
 * RetryAgain and RetryTest differ only in their label text.
 */
private val retryAgainButton: @Composable RowScope.() -> Unit = {
    Text("🔄 Prøv igjen")
}

private val copyFullLogButton: @Composable RowScope.() -> Unit = {
    Text("🐛 Kopier komplett feillogg", style = MaterialTheme.typography.titleSmall)
}


/**
 * Each property points at the matching private lambda, so callers write ConfigScreenButtons.Parse
 * and similar names while the private vals stay hidden.
 */
object ConfigScreenButtons {
    val DeleteConfig: @Composable RowScope.() -> Unit = deleteConfigButton
    val Parse: @Composable RowScope.() -> Unit = parseButton
    val Cancel: @Composable RowScope.() -> Unit = cancelButton
    val ConfigCard: @Composable ColumnScope.() -> Unit = configCard
    val PasteFile: @Composable RowScope.() -> Unit = pasteFileButton
    val CopyErrors: @Composable RowScope.() -> Unit = copyErrorsButton
    val ClearLog: @Composable RowScope.() -> Unit = clearLogButton
    val Logout: @Composable RowScope.() -> Unit = logoutButton
    val ManageSubscription: @Composable RowScope.() -> Unit = manageSubscriptionButton
    val ReferralCard: @Composable ColumnScope.() -> Unit = referralCard
    val RunApiTest: @Composable RowScope.() -> Unit = runApiTestButton
    val CopyJsonReport: @Composable RowScope.() -> Unit = copyJsonReportButton
    val RetryTest: @Composable RowScope.() -> Unit = retryTestButton
    val RetryAgain: @Composable RowScope.() -> Unit = retryAgainButton
    val CopyFullLog: @Composable RowScope.() -> Unit = copyFullLogButton
}
