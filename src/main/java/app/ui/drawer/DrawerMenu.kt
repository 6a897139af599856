/*
 * Builds the drawer sheet from DrawerUserInfo and DrawerConnectionState. The caller owns all
 * state: every switch shows a value from that state and forwards the new value through a callback.
 * The switches do not change themselves, so a switch moves only after the caller updates the
 * state. Support opens a mail app addressed to the configured support address.
 */
package app.ui.drawer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import app.drawer.DrawerActionContent
import app.drawer.DrawerConnectionState
import app.drawer.DrawerSectionContent
import app.drawer.DrawerUserInfo
import no.gartetra.app.data.api.models.AppConfig

/**
 * The drawer sheet: user header, connection line, the four switches, settings, support, logout and
 * close. The navigating entries close the drawer themselves (see DrawerContent).
 */
@Composable
fun DrawerMenu(
    userInfo: DrawerUserInfo,
    state: DrawerConnectionState,
    onHeaderClick: () -> Unit,
    onLogin: () -> Unit,
    onLogout: () -> Unit,
    onSettings: () -> Unit,
    onAutoConnectChange: (Boolean) -> Unit,
    onKillSwitchChange: (Boolean) -> Unit,
    onNotificationsChange: (Boolean) -> Unit,
    onDarkModeChange: (Boolean) -> Unit,
    onSupport: () -> Unit,
    onLoginRetry: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    ModalDrawerSheet {
        DrawerHeader(userInfo, onHeaderClick)
        // Only isConnected is read here, so the line shows just two states, on and off.
        Text(text = if (state.isConnected) "🛡️ VPN er på" else "○ VPN er av")
        HorizontalDivider()
        // The caller must feed each new value back into state, or the switch snaps back on the
        // next recomposition.
        SwitchRow("Auto-koble til", state.autoConnect, onAutoConnectChange)
        SwitchRow("Kill Switch", state.killSwitch, onKillSwitchChange)
        SwitchRow("Varsler", state.notificationsEnabled, onNotificationsChange)
        SwitchRow("Mørk modus", state.isDarkMode, onDarkModeChange)
        HorizontalDivider()
        // The settings entry is drawn by the shared DrawerSectionContent, with onSettings as its
        // click.
        ContentOf(DrawerSectionContent({}, onSettings, 0), this)
        OutlinedButton(onClick = onSupport, modifier = Modifier.fillMaxWidth()) { Text(text = "💬 Kundestøtte") }
        @Suppress("UNCHECKED_CAST")
        Button(
            onClick = { onLogoutConfirm(); onLogout() },
            modifier = Modifier.fillMaxWidth(),
            content = DrawerActionContent.logoutButtonContent as @Composable RowScope.() -> Unit
        )
        OutlinedButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(text = "Lukk") }
    }
}

/** A switch with its label; the whole row switches. */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable makes the whole row a single click target. The Switch gets a null callback so it
    // takes no clicks of its own, which means one tap toggles exactly once.
    Row(modifier = Modifier.fillMaxWidth().toggleable(value = checked, onValueChange = onCheckedChange)) {
        Text(text = label)
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** Writes an e-mail to support. */
fun openSupport(context: Context) {
    // ACTION_SENDTO with a mailto URI offers only mail apps. FLAG_ACTIVITY_NEW_TASK lets this
    // start from a context that is not an activity. startActivity throws ActivityNotFoundException
    // when no app handles the intent.
    context.startActivity(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig().supportEmail)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
