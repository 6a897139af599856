/*
 * Draws the stats screen from the view model's uiState flow: a top row with back, title and
 * refresh, then a body chosen by the current state. collectAsState makes each new state value
 * recompose the screen. The when block then shows one of four bodies: a spinner, a spinner with a
 * status line, an error with its code, debug card and retry button, or the success cards.
 * StatsCards lays out the success state as titled cards and adds the weekly and referral cards
 * only when those parts are present.
 */
package app.ui.stats

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.stats.ErrorState
import app.stats.LoadingState
import app.stats.StatsScreens
import app.stats.StatsSectionContent
import app.stats.StatsUiState
import app.stats.StatsViewModel
import app.stats.StatusCardContent
import app.stats.SuccessState
import app.stats.UnitCallback

/** Stats screen: top bar (back, title, refresh), then loading, error with retry, or the stats cards. */
@Suppress("UNCHECKED_CAST")
@Composable
fun StatsScreen(viewModel: StatsViewModel?, onBackClick: () -> Unit) {
    // A passed-in view model takes precedence. If it is null, the Compose viewModel() lookup
    // supplies the instance scoped to the current ViewModelStoreOwner.
    val vm = viewModel ?: viewModel<StatsViewModel>()
    val state by vm.uiState.collectAsState()
    // The whole screen, top row included, scrolls as a single column.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) { ContentOf(StatsScreens.backIcon) }
            ContentOf(StatsScreens.titleText)
            // Refresh and retry both go through UnitCallback with the view model and differ only
            // in the number passed: 1 here, 0 for retry. The cast to a function type is what the
            // UNCHECKED_CAST suppression covers.
            IconButton(onClick = UnitCallback(vm, 1) as () -> Unit) { ContentOf(StatsScreens.refreshIcon) }
        }
        // Binding state to s lets the branches below smart cast it and read each state's fields.
        // The delegated property itself cannot be smart cast.
        when (val s = state) {
            // StatsUiState.Loading is matched by equality rather than by type and shows a bare
            // spinner. LoadingState also shows its status line.
            StatsUiState.Loading -> CircularProgressIndicator()
            is LoadingState -> {
                CircularProgressIndicator()
                Text(s.status)
            }
            is ErrorState -> {
                Text(s.message, color = MaterialTheme.colorScheme.error)
                // Feilkode means error code. It is printed in small text under the message.
                Text("Feilkode: ${s.errorCode}", style = MaterialTheme.typography.bodySmall)
                // The error's debug JSON is placed in a card and drawn by StatusCardContent with
                // kind 0.
                Card { ContentOf(StatusCardContent(s.debugJson, 0), this) }
                Button(onClick = UnitCallback(vm, 0) as () -> Unit) { ContentOf(StatsScreens.retryButton, this) }
            }
            is SuccessState -> StatsCards(s)
        }
    }
}

/**
 * Renders a SuccessState in a fixed order: external API availability, four section cards, then the
 * weekly and referral cards. The section cards share one content type, StatsSectionContent, and
 * are told apart by the forEachIndexed index. Here 0 is security, 1 data use, 2 connection and 3
 * devices. Reordering the title list would change which content each title gets.
 */
@Composable
private fun StatsCards(stats: SuccessState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Ekstern API ", style = MaterialTheme.typography.labelMedium)
        StatusIndicator(stats.isUsingExternalApi)
    }
    listOf("Sikkerhet", "Dataforbruk", "Tilkobling", "Enheter").forEachIndexed { kind, title ->
        TitledCard(title) { ContentOf(StatsSectionContent(stats, kind), this) }
    }
    // weeklyStats and referralStats may be null. A null one drops its whole card instead of
    // showing zeros.
    stats.weeklyStats?.let { week ->
        TitledCard("Denne uken") {
            // These values are shown raw with toString and are not shortened like StatCard counts.
            InfoRow("Blokkert", week.blockedThisWeek.toString())
            InfoRow("Annonser", week.adsBlockedThisWeek.toString())
            InfoRow("Sporere", week.trackersBlockedThisWeek.toString())
        }
    }
    stats.referralStats?.let { referrals ->
        TitledCard("Henvisninger") {
            InfoRow("Totalt", referrals.totalReferrals.toString())
            InfoRow("Vellykkede", referrals.successfulReferrals.toString())
            InfoRow("Ventende", referrals.pendingReferrals.toString())
            InfoRow("Bonusdager", referrals.bonusDaysEarned.toString())
        }
    }
}

/**
 * Common frame for every card on the screen: 16 dp padding, a titleMedium heading, then the
 * caller's content in a ColumnScope, so InfoRows stack under the title.
 */
@Composable
private fun TitledCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}
