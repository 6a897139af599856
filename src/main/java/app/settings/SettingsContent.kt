/*
 * Selects one of five small composables by kind and renders it with payload, which is cast to the
 * type that composable needs. A payload of the wrong type fails with a ClassCastException during
 * composition. The selected content runs directly inside the composer handed in by the caller. The
 * private composables draw a surface card, the themed main navigation, a subscription badge, a
 * priority badge and a PIN title.
 */
package app.settings

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import app.cards.SurfaceCardContent
import app.drawer.DrawerUserInfo
import app.main.MainNavigation
import app.main.openPendingMessage
import app.vpn.account.AppTheme
import app.vpn.account.ThemeMode
import no.gartetra.app.MainActivity
import no.gartetra.app.data.api.models.Message
import no.gartetra.app.data.api.models.MessagePriority

/**
 * kind picks the branch: 0 is the card, 1 the main content, 2 the subscription badge, 3 the
 * priority badge, and any other value the PIN title.
 */
class SettingsContent(val kind: Int, val payload: Any?) : (Any?, Any?) -> Any {
    override fun invoke(composer: Any?, changed: Any?): Any {
        val content: @Composable () -> Unit = {
            when (kind) {
                0 -> SurfaceCard(payload as Context)
                1 -> MainContent(payload as MainActivity)
                2 -> SubscriptionBadge(payload as DrawerUserInfo)
                3 -> PriorityBadge(payload as Message)
                else -> PinTitle(payload as IntState)
            }
        }
        // The composable content runs with the composer and change flags handed in by the caller
        @Suppress("UNCHECKED_CAST")
        val composable = content as (Composer, Int) -> Unit
        // changed must be a Number, because it is narrowed to Int before the call. The function
        // always returns Unit.
        composable(composer as Composer, (changed as Number).toInt())
        return Unit
    }
}

@Composable
private fun SurfaceCard(context: Context) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        SurfaceCardContent(context)
    }
}

@Composable
private fun MainContent(activity: MainActivity) {
    // Until the repository flow emits, the theme string starts as "system", so the first frame
    // uses the system theme.
    val themeMode by activity.settingsRepository.themeMode.collectAsState(initial = "system")
    val navController = rememberNavController()
    val openMessageId = activity.pendingMessageId
    // Keyed on the pending message id, so the effect runs once on first composition and again,
    // trying to open the message, whenever that id changes.
    LaunchedEffect(openMessageId) {
        openPendingMessage(activity, navController)
    }
    AppTheme(
        themeMode = when (themeMode) {
            "dark" -> ThemeMode.DARK
            "light" -> ThemeMode.LIGHT
            else -> ThemeMode.SYSTEM
        }
    ) {
        MainNavigation(navController, activity)
    }
}

@Composable
private fun SubscriptionBadge(userInfo: DrawerUserInfo) {
    // Known statuses get a symbol and a Norwegian label. Any other status string is shown
    // unchanged, so "cancelled" stays "cancelled".
    val word = when (userInfo.subscriptionStatus) {
        "active" -> "✓ Premium"
        "trial" -> "⏱ Prøveperiode"
        "expired" -> "✕ Utløpt"
        else -> userInfo.subscriptionStatus
    }
    Text(
        text = word,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
private fun PriorityBadge(message: Message) {
    // Only URGENT gets the warning label. Every other priority reads as high priority.
    val urgentLabel = if (message.priority == MessagePriority.URGENT) "⚠️ Viktig" else "Høy prioritet"
    Text(
        text = urgentLabel,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onError,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
private fun PinTitle(pinStep: IntState) {
    // Step 1 asks the user to create the PIN. Any other step value shows the confirm text.
    Text(if (pinStep.intValue == 1) "Opprett PIN-kode" else "Bekreft PIN-kode")
}
