package app.di

import androidx.navigation.NavHostController

/** Opens the message whose id it is called with. */
class NavigateLambda(private val kind: Int, private val navController: NavHostController) : (Any?) -> Unit {
    override fun invoke(messageId: Any?) {
        navController.navigate("message/$messageId")
    }
}
