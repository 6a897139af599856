// Stand-in for androidx.navigation.compose: NavHost shows the current back-stack entry's content.
package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import androidx.compose.ui.platform.LocalComposeScreen
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

@Composable
fun rememberNavController(): NavHostController = remember { NavHostController() }

fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    destinations.add(NavDestination(route, arguments, content))
}

@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    builder: NavGraphBuilder.() -> Unit
) {
    navController.attachGraph(remember(navController) { NavGraphBuilder(startDestination).apply(builder) })
    val screen = LocalComposeScreen.current
    DisposableEffect(navController, screen) {
        val onBack = { navController.popBackStack() }
        screen?.backHandlers?.add(onBack)
        onDispose { screen?.backHandlers?.remove(onBack) }
    }
    val entry = navController.currentBackStackEntry ?: return
    // Entries replace each other at once with no transition, while the real NavHost animates
    // between back-stack entries (a crossfade by default).
    key(entry.id) { ContentOf(entry.destination.content, AnimatedContentScope, entry) }
}
