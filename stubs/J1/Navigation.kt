// Stand-in for R8-renamed androidx.navigation names: types point at the navigation stand-in.
package J1

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument

typealias B_2 = androidx.navigation.NavGraphBuilder
typealias D_2 = androidx.navigation.NavHostController
typealias k_2 = androidx.navigation.NavBackStackEntry
typealias H_2 = androidx.navigation.NavOptionsBuilder
typealias P_2 = androidx.navigation.PopUpToBuilder

object L {
    @JvmField
    val b = NavType.LongType
}

/** The navArgument builder block { type = … }. */
class f_2(private val type: NavType<*>) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = type
    }
}

/** navArgument without a name: it types the route's placeholder. */
fun e(builder: NavArgumentBuilder.() -> Any?): NamedNavArgument = navArgument("", builder)
