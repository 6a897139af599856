/*
 * Implements one Function1 whose behaviour is chosen by variant, with first and second holding
 * what that variant needs. Variant 0 registers fourteen routes on a NavGraphBuilder, pairing each
 * route string with a ComposableScreenLambda variant, or with AuthRoute for auth. Variant 1 feeds
 * an app list into a list scope with key, content-type and item-content lambdas. Variant 2 filters
 * text input into two MutableState values, and every other variant saves a PIN through
 * ParentalControlViewModel.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import androidx.navigation.NavType

import R.n0_2

import app.cyrazo.auth2.AuthViewModel
import app.di.SwitchLambda
import app.parentalcontrol.ParentalControlViewModel
import app.parentalcontrol.setPin
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.routes.addRoute
import app.ui.list.ItemContentLambda
import app.ui.list.ItemTypeLambda

/**
 * first and second hold each variant's inputs: the controller and AuthViewModel for variant 0, the
 * app list and click handler for variant 1, two MutableStates for variant 2, and the view model
 * plus a MutableState for the rest.
 */
class NavGraphLambda(
    val first: Any?,
    val variant: Int,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Each branch casts p1, first and second to its own types, so a mismatched instance fails with
     * ClassCastException at the first cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                // Each route's content gets its own composableLambdaInstance key and a
                // ComposableScreenLambda holding the same controller.
                val builder = p1 as NavGraphBuilder
                val navController = first as NavHostController
                val authViewModel = second as AuthViewModel
                addRoute(
                    builder,
                    "splash",
                    null,
                    SwitchLambda(17),
                    SwitchLambda(18),
                    composableLambdaInstance(-1027800422, true, ComposableScreenLambda(navController, 9)),
                    230
                )
                addRoute(
                    builder,
                    "onboarding",
                    null,
                    null,
                    null,
                    composableLambdaInstance(62603985, true, ComposableScreenLambda(navController, 10)),
                    254
                )
                // Auth is the one route with its own content class, and this is the only use of second
                // in this variant.
                addRoute(
                    builder,
                    "auth",
                    null,
                    null,
                    null,
                    composableLambdaInstance(-641258990, true, AuthRoute(authViewModel, navController)),
                    254
                )
                addRoute(
                    builder,
                    "home",
                    null,
                    null,
                    null,
                    composableLambdaInstance(-1345121965, true, ComposableScreenLambda(navController, 11)),
                    254
                )
                // settings passes variant 12, which matches no numbered branch in
                // ComposableScreenLambda, so its else branch renders SettingsScreen. Like splash,
                // it passes two SwitchLambda values and 230 instead of null, null and 254.
                addRoute(
                    builder,
                    "settings",
                    null,
                    SwitchLambda(9),
                    SwitchLambda(10),
                    composableLambdaInstance(-2048984940, true, ComposableScreenLambda(navController, 12)),
                    230
                )
                addRoute(
                    builder,
                    "manual_config",
                    null,
                    null,
                    null,
                    composableLambdaInstance(1542119381, true, ComposableScreenLambda(navController, 0)),
                    254
                )
                addRoute(
                    builder,
                    "expired",
                    null,
                    null,
                    null,
                    composableLambdaInstance(838256406, true, ComposableScreenLambda(navController, 1)),
                    254
                )
                addRoute(
                    builder,
                    "purchase",
                    null,
                    null,
                    null,
                    composableLambdaInstance(134393431, true, ComposableScreenLambda(navController, 2)),
                    254
                )
                addRoute(
                    builder,
                    "referral",
                    null,
                    null,
                    null,
                    composableLambdaInstance(-569469544, true, ComposableScreenLambda(navController, 3)),
                    254
                )
                addRoute(
                    builder,
                    "messages",
                    null,
                    null,
                    null,
                    composableLambdaInstance(-1273332519, true, ComposableScreenLambda(navController, 4)),
                    254
                )
                // This is the only route with an argument: messageId is declared as
                // NavType.LongType, so ComposableScreenLambda variant 5 can read it with getLong.
                // It is also the only route that passes 252.
                addRoute(
                    builder,
                    "message/{messageId}",
                    listOf(J1.e(J1.f_2(NavType.LongType))),
                    null,
                    null,
                    composableLambdaInstance(-2092233787, true, ComposableScreenLambda(navController, 5)),
                    252
                )
                addRoute(
                    builder,
                    "network_scan",
                    null,
                    null,
                    null,
                    composableLambdaInstance(1498870534, true, ComposableScreenLambda(navController, 6)),
                    254
                )
                addRoute(
                    builder,
                    "stats",
                    null,
                    null,
                    null,
                    composableLambdaInstance(795007559, true, ComposableScreenLambda(navController, 7)),
                    254
                )
                addRoute(
                    builder,
                    "parental_control",
                    null,
                    null,
                    null,
                    composableLambdaInstance(91144584, true, ComposableScreenLambda(navController, 8)),
                    254
                )
                return Unit
            }

            1 -> {
                // The size, key, content type and item content are all built from the same apps
                // list, and the click handler goes into ItemContentLambda. All of them are then
                // handed together to scope.i.b.
                val scope = p1 as z.f_2
                val keySelector = SelectorLambda(13)
                val apps = first as List<*>
                val size = apps.size
                val key = n0_2(keySelector, 27, apps)
                val contentType = ItemTypeLambda(apps, 0)
                val onItemClick = second as Function1<Any?, Any?>
                val itemContent = composableLambdaInstance(-632812321, true, ItemContentLambda(apps, onItemClick, 0))
                scope.i.b(size, z.e(key, contentType, itemContent))
                return Unit
            }

            2 -> {
                val text = p1 as String
                // Accept only up to six digits.
                if (text.length <= 6) {
                    // Reaching the end of the loop means every character was a digit, so first
                    // takes the text and second is cleared to null. An empty string passes at once
                    // and "12345" is stored. "12a" stops at 'a', and "1234567" is never scanned,
                    // so both leave the states unchanged.
                    var index = 0
                    while (true) {
                        if (index >= text.length) {
                            (first as MutableState<Any?>).value = text
                            (second as MutableState<Any?>).value = null
                            break
                        }
                        // Character.isDigit also accepts digits from other scripts, not only 0 to
                        // 9.
                        if (!Character.isDigit(text[index])) break
                        index++
                    }
                }
                return Unit
            }

            else -> {
                // Every variant other than 0, 1 and 2 lands here, so first must be a
                // ParentalControlViewModel. The pin goes to setPin unchecked, and second
                // is set to false as soon as the launch call returns.
                val pin = p1 as String
                val viewModel = first as ParentalControlViewModel
                // viewModelScope ties the coroutine to the view model, so setPin is cancelled if
                // the view model is cleared first.
                viewModel.viewModelScope.launch { setPin(viewModel, pin) }
                (second as MutableState<Any?>).value = false
                return Unit
            }
        }
    }
}
