// Stand-in for R8-renamed androidx.navigation names: the navArgument builder block and navArgument
// without a name, over the navigation stand-in.
package J1

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument

/** The navArgument builder block { type = … }. */
class f_2(private val type: NavType<*>) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = type
    }
}

/** navArgument without a name: it types the route's placeholder. */
fun e(builder: NavArgumentBuilder.() -> Any?): NamedNavArgument = navArgument("", builder)
