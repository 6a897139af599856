package app.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.di.NavigateLambda
import app.navigation.NavGraphLambda
import no.gartetra.app.MainActivity

/** Hosts the app's navigation graph (NavGraphLambda variant 0), starting at the splash screen. */
@Composable
fun MainNavigation(navController: NavHostController, activity: MainActivity) {
    val graph = NavGraphLambda(navController, 0, activity.authViewModel)
    NavHost(navController, startDestination = "splash") { graph(this) }
}

/** Opens the message the activity was asked to show, once, then forgets it. */
fun openPendingMessage(activity: MainActivity, navController: NavHostController) {
    val messageId = activity.pendingMessageId ?: return
    activity.pendingMessageId = null
    NavigateLambda(1, navController)(messageId)
}
