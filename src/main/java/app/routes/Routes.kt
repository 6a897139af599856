package app.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder

/**
 * navigation-compose's composable(route, arguments, enterTransition, exitTransition, content) in its
 * compiled form; [mask] tells which arguments were given. Transitions are not played here.
 */
fun addRoute(
    builder: NavGraphBuilder,
    route: String,
    arguments: List<NamedNavArgument>?,
    enter: ((AnimatedContentScope) -> Any?)?,
    exit: ((AnimatedContentScope) -> Any?)?,
    content: ComposableLambda,
    mask: Int
) {
    builder.destinations.add(NavDestination(route, arguments ?: emptyList(), content))
}
