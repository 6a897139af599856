/*
 * Draws the referral screen as one scrolling-free column: a header, the user's own code with a
 * share button, statistics, a field for entering someone else's code, and the result of applying
 * it. Every piece of data comes from MutableState holders passed in by the caller, so the screen
 * reads them and recomposes when they change. Clicks and text edits go through remembered callback
 * objects rather than inline lambdas. applyState decides both whether the apply button is enabled
 * and which result card appears at the bottom.
 */
package app.referral.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ApplyCodeAction
import app.ui.compose.ApplyErrorContent
import app.ui.compose.CodeAppliedContent
import app.ui.compose.ReferralCodeContent
import app.ui.screens.StatItem
import no.gartetra.app.data.api.models.ReferralStatsData

/**
 * context is used only to build the share action, and clipboardManager only by
 * ReferralCodeContent.
 */
@Composable
fun ReferralScreen(
    paddingValues: PaddingValues,
    codeState: MutableState<String?>,
    context: Context,
    clipboardManager: ClipboardManager,
    statsState: MutableState<ReferralStatsData?>,
    viewModel: AccountViewModel,
    codeInput: MutableState<String>,
    applyState: MutableState<ApplyState>
) {
    // background comes before the paddings, so the colour fills the whole area while the content
    // is inset by the caller's paddingValues plus 24 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(paddingValues)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header
        Text(text = "\ud83c\udf81", fontSize = 64.sp)
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Del NetShield med venner og f\u00e5\n7 dager gratis for hver som\nstarter et abonnement!",
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(Modifier.height(32.dp))

        // Own referral code
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            ReferralCodeContent(codeState, clipboardManager)
        }

        Spacer(Modifier.height(16.dp))

        // Keyed on codeState and context, the same callback object survives recompositions and is
        // rebuilt only if either changes; the button stays disabled until a code is loaded, and
        // the action also ignores a null code.
        val onShare = remember(codeState, context) { ShareCodeAction(codeState, context) }
        Button(
            onClick = onShare,
            modifier = Modifier.fillMaxWidth(),
            enabled = codeState.value != null,
            content = ReferralButtons.SHARE_BUTTON
        )

        Spacer(Modifier.height(32.dp))
        HorizontalDivider()
        Spacer(Modifier.height(24.dp))

        // Statistics
        Text(
            text = "Din statistikk:",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(Modifier.height(16.dp))

        val stats = statsState.value
        // Statistics are left out entirely until statsState holds a value; nothing is shown in
        // their place.
        if (stats != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                StatItem("\ud83d\udc65", stats.totalReferrals.toString(), "har brukt\nkoden din")
                StatItem("\u2705", stats.successfulReferrals.toString(), "ble betalende\nkunder")
                StatItem("\ud83c\udf81", stats.effectiveBonusDays.toString(), "gratis dager\nopptjent")
            }
        }

        Spacer(Modifier.height(32.dp))
        HorizontalDivider()
        Spacer(Modifier.height(24.dp))

        // Entering someone else's code
        Text(
            text = "Har du en kode?",
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Type 0 upper-cases input with Locale.ROOT, so typing abc12 stores ABC12; remember
            // has no key, so the updater keeps the codeInput from the first composition.
            val onCodeChange = remember { ValueUpdater(codeInput, 0) }
            OutlinedTextField(
                value = codeInput.value,
                onValueChange = onCodeChange,
                modifier = Modifier.weight(1f),
                label = TITLE,
                singleLine = true
            )

            // The button is disabled while the field is blank or whitespace-only and while
            // applyState is ApplyLoading, which prevents a second submission during a running
            // apply.
            val onApply = remember(viewModel) { ApplyCodeAction(viewModel, 1, codeInput) }
            Button(
                onClick = onApply,
                enabled = codeInput.value.isNotBlank() && applyState.value !is ApplyLoading,
                content = ReferralButtons.USE_BUTTON
            )
        }

        // Result of applying a code
        when (val result = applyState.value) {
            is CodeApplied -> {
                // Only CodeApplied and ApplyError produce a card; any other state shows nothing.
                // Because loadReferralData keeps a CodeApplied state through its refresh, the
                // success card stays visible while code and statistics reload.
                Spacer(Modifier.height(12.dp))
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                ) {
                    CodeAppliedContent(result)
                }
            }
            is ApplyError -> {
                Spacer(Modifier.height(12.dp))
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    ApplyErrorContent(result)
                }
            }
            else -> {}
        }
    }
}
