// Stand-in for androidx.navigation (navigation-compose's controller side): string routes with
// {argument} placeholders, a real back stack, navigate with popUpTo / inclusive / launchSingleTop.
// Builder blocks may return a value (Any?), so decompiled-form Function1 objects fit them too. An argument
// with an empty name (the R8 form J1.e passes none) types the route's placeholder.
package androidx.navigation

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf

abstract class NavType<T> {
    abstract fun parse(value: String): T
    abstract fun put(bundle: Bundle, key: String, value: T)

    companion object {
        @JvmField
        val LongType: NavType<Long> = object : NavType<Long>() {
            override fun parse(value: String) = value.toLong()
            override fun put(bundle: Bundle, key: String, value: Long) = bundle.putLong(key, value)
        }
    }
}

class NavArgumentBuilder {
    var type: NavType<*>? = null
}

class NamedNavArgument(val name: String, val type: NavType<*>?)

fun navArgument(name: String, builder: NavArgumentBuilder.() -> Any?) =
    NamedNavArgument(name, NavArgumentBuilder().also { builder(it) }.type)

class NavDestination(
    val route: String,
    val arguments: List<NamedNavArgument>,
    val content: Any
) {
    private val parts = route.split('/')

    /** The arguments when [target] fits this route's pattern, else null. */
    fun match(target: String): Bundle? {
        val given = target.split('/')
        // Routes match segment for segment only, with no query or optional arguments, unlike
        // navigation's route matching.
        if (given.size != parts.size) return null
        val bundle = Bundle()
        for ((pattern, value) in parts.zip(given)) {
            if (pattern.startsWith("{") && pattern.endsWith("}")) {
                val name = pattern.substring(1, pattern.length - 1)
                @Suppress("UNCHECKED_CAST")
                val type = (arguments.firstOrNull { it.name == name } ?: arguments.firstOrNull { it.name.isEmpty() })?.type
                    as NavType<Any?>?
                if (type != null) type.put(bundle, name, runCatching { type.parse(value) }.getOrElse { return null })
                else bundle.putString(name, value)
            } else if (pattern != value) return null
        }
        return bundle
    }
}

class NavBackStackEntry internal constructor(val destination: NavDestination, val arguments: Bundle?) {
    /**
     * Ids are sequential integers here, whereas the library gives each entry a unique string id.
     */
    internal val id = nextId++

    private companion object {
        var nextId = 0
    }
}

class NavGraphBuilder internal constructor(val startDestination: String) {
    internal val destinations = mutableListOf<NavDestination>()
}

class PopUpToBuilder {
    var inclusive = false
}

class NavOptionsBuilder {
    var launchSingleTop = false
    internal var popUpToRoute: String? = null
    internal var popUpToGraph = false
    internal var inclusive = false

    fun popUpTo(route: String, popUpToBuilder: PopUpToBuilder.() -> Any? = {}) {
        popUpToRoute = route
        inclusive = PopUpToBuilder().also { popUpToBuilder(it) }.inclusive
    }

    /** Id 0 is the graph a NavHost builds without an id: popping up to it clears the back stack. */
    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Any? = {}) {
        // Any other id pops nothing, whereas the library pops to the destination with that id.
        popUpToGraph = id == 0
        inclusive = PopUpToBuilder().also { popUpToBuilder(it) }.inclusive
    }
}

open class NavController {
    private var graph: NavGraphBuilder? = null
    private val stack = mutableStateOf(listOf<NavBackStackEntry>())

    val backStack: List<NavBackStackEntry> get() = stack.value
    val currentBackStackEntry: NavBackStackEntry? get() = stack.value.lastOrNull()

    internal fun attachGraph(builder: NavGraphBuilder) {
        // A later graph is ignored, whereas the library's graph setter replaces the current one.
        if (graph != null) return
        graph = builder
        navigate(builder.startDestination)
    }

    fun navigate(route: String, builder: NavOptionsBuilder.() -> Any? = {}) {
        val options = NavOptionsBuilder().also { builder(it) }
        val graph = checkNotNull(graph) { "navigate before NavHost set the graph" }
        val (destination, args) = graph.destinations.firstNotNullOfOrNull { d -> d.match(route)?.let { d to it } }
            ?: throw IllegalArgumentException("Navigation destination $route is unknown")
        var entries = stack.value
        if (options.popUpToGraph) {
            entries = emptyList()
        } else options.popUpToRoute?.let { target ->
            val index = entries.indexOfLast { it.destination.route == target }
            if (index >= 0) entries = entries.subList(0, if (options.inclusive) index else index + 1)
        }
        if (options.launchSingleTop && entries.lastOrNull()?.destination === destination) {
            entries = entries.dropLast(1) + NavBackStackEntry(destination, args)
        } else {
            entries = entries + NavBackStackEntry(destination, args)
        }
        stack.value = entries
    }

    fun popBackStack(): Boolean {
        if (stack.value.size <= 1) return false
        stack.value = stack.value.dropLast(1)
        return true
    }
}

class NavHostController : NavController()
