/*
 * Builds the drawer menu's callbacks from the caller's scope, drawer state and actions, and passes
 * them to `DrawerMenu` with the current user info and connection settings. Navigation entries
 * launch a suspending drawer close in the scope, then immediately call the caller's action without
 * waiting for the close to finish. Setting switches forward straight to `HomeViewModel`.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.drawer.DrawerConnectionState
import app.drawer.DrawerUserInfo
import app.ui.drawer.DrawerMenu
import app.ui.drawer.openSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the modal drawer sheet; every navigation entry also closes the drawer.
@Composable
fun ColumnScope.DrawerContent(
    scope: CoroutineScope,
    drawer: DrawerState,
    onLogin: () -> Unit,
    onLogout: () -> Unit,
    onSettings: () -> Unit,
    owner: HomeViewModel,
    context: Context,
    userInfoState: MutableState<DrawerUserInfo>,
    drawerSettings: MutableState<DrawerConnectionState>
) {
    val userInfo = userInfoState.value
    val state = drawerSettings.value
    // A no-op with no remember keys, so the same instance is reused on every recomposition.
    val onHeaderClick: () -> Unit = remember { { } }
    // Keying on `scope`, `drawer` and `onLogin` rebuilds the lambda whenever any captured value
    // changes, so it never calls an earlier `onLogin`. `launch` returns at once, so `onLogin` runs
    // while the drawer is still closing.
    val onLoginClick: () -> Unit = remember(scope, drawer, onLogin) {
        {
            scope.launch { RefreshTask(drawer).run() }
            onLogin()
        }
    }
    val onLogoutClick: () -> Unit = remember(scope, drawer, onLogout) {
        {
            scope.launch { ReloadTask(drawer).run() }
            onLogout()
        }
    }
    val onSettingsClick: () -> Unit = remember(scope, drawer, onSettings) {
        {
            scope.launch { SyncTask(drawer).run() }
            onSettings()
        }
    }
    val onAutoConnectChange: (Boolean) -> Unit = remember(owner) { { enabled -> owner.setAutoConnect(enabled) } }
    val onKillSwitchChange: (Boolean) -> Unit = remember(owner) { { enabled -> owner.setKillSwitch(enabled) } }
    val onNotificationsChange: (Boolean) -> Unit = remember(owner) { { enabled -> owner.setNotificationsEnabled(enabled) } }
    val onDarkModeChange: (Boolean) -> Unit = remember(owner) { { enabled -> owner.setDarkMode(enabled) } }
    val onSupportClick: () -> Unit = remember(context) { { openSupport(context) } }
    // Unlike the login entry, this calls `onLogin` without closing the drawer.
    val onLoginRetry: () -> Unit = remember(onLogin) { { onLogin() } }
    val onLogoutAction: () -> Unit = remember(owner) { { owner.onLogout() } }
    // `DrawerState.close` suspends, so a click handler has to start it in the scope rather than
    // call it directly.
    val onCloseDrawer: () -> Unit = remember(scope, drawer) {
        { scope.launch { PollTask(drawer).run() } }
    }

    // The arguments are positional, so their order must match `DrawerMenu`'s parameters. Swapping
    // two lambdas of the same type would still compile but wire the wrong actions.
    DrawerMenu(
        userInfo,
        state,
        onHeaderClick,
        onLoginClick,
        onLogoutClick,
        onSettingsClick,
        onAutoConnectChange,
        onKillSwitchChange,
        onNotificationsChange,
        onDarkModeChange,
        onSupportClick,
        onLoginRetry,
        onLogoutAction,
        onCloseDrawer
    )
}
