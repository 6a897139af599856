package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import app.di.SwitchLambda

/**
 * The screens' navigation callbacks, one per [index] (ComposableScreenLambda): each opens the route its
 * call site names, or goes back. The splash leaves through the popUpTo("splash") blocks (SwitchLambda
 * 25 to 28), onboarding and a finished purchase clear the back stack (19, 21).
 */
class NavAction(private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            1, 3, 20 -> navController.navigate("purchase")
            5 -> navController.navigate("home", SwitchLambda(21))
            12 -> navController.navigate("onboarding", SwitchLambda(25))
            13 -> navController.navigate("auth", SwitchLambda(26))
            14 -> navController.navigate("home", SwitchLambda(27))
            15 -> navController.navigate("expired", SwitchLambda(28))
            16 -> navController.navigate("auth", SwitchLambda(19))
            19 -> navController.navigate("settings")
            21, 22, 29 -> navController.navigate("network_scan")
            23 -> navController.navigate("stats")
            24 -> navController.navigate("parental_control")
            25 -> navController.navigate("messages")
            26 -> navController.navigate("referral")
            27, 28 -> navController.navigate("manual_config")
            else -> navController.popBackStack()
        }
    }
}

/** The settings screen's back (0) and language change (1, shows settings again in place). */
class SecondaryNavAction(private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (index == 0) navController.popBackStack() else navController.navigate("settings", SwitchLambda(0))
    }
}

/** The app list's item key: the item itself. */
class SelectorLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = item
}

/** popUpTo block: removes the route popped up to as well. */
class NavigationLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(builder: Any?): Any? {
        (builder as PopUpToBuilder).inclusive = true
        return Unit
    }
}
