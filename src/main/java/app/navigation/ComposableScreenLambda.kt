/*
 * Renders one navigation destination as a Compose content lambda, and variant picks the screen: 0
 * to 8 cover manual config, expired, purchase, referral, messages, message detail, security, stats
 * and parental control, 9 is splash, 10 onboarding, 11 home, and any other value settings. Each
 * branch opens a replace group, then reuses or rebuilds its click callbacks from the composer's
 * remembered slots. It then closes the group and calls the screen with those callbacks. Every
 * branch reads the composer, only message detail reads the back-stack entry, and the other two
 * arguments are never read.
 */
package app.navigation

import androidx.compose.runtime.Composer

import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry


import android.os.BaseBundle

import com.google.android.gms.internal.play_billing.B1_2

import androidx.compose.ui.node.runComposable
import app.di.NavigateLambda
import app.routes.ReferralScreen
import app.ui.SplashScreens
import app.ui.main.HomeScreen
import app.ui.main.MessageDetailScreen
import app.ui.manualconfig.ManualConfigScreen
import app.ui.messages.MessagesScreen
import app.ui.onboarding.OnboardingScreen
import app.ui.purchase.PurchaseScreen
import app.ui.screens.ExpiredScreen
import app.ui.screens.ParentalControlScreen
import app.ui.screens.SecurityScreen
import app.ui.settings.SettingsScreen
import app.ui.stats.StatsScreen

/**
 * Holds the controller every callback is built around and the integer that picks which screen
 * invoke renders. It implements Function4 over Any? so it can be handed to
 * composableLambdaInstance as route content. NavGraphLambda builds one instance per route, so
 * variant stays fixed for the life of an instance.
 */
class ComposableScreenLambda(
    val navController: NavHostController,
    val variant: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    // Each callback is remembered in its own group, keyed on the nav controller.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Copied to a local once, so the changed check and each NavAction built in this call see
        // the same controller.
        val navController = this.navController
        when (variant) {
            0 -> {
                // p3 must be the Composer. Any other value throws ClassCastException before
                // startReplaceGroup runs, so no group is opened.
                val composer = p3 as Composer
                // Each integer passed to startReplaceGroup or B1_2.x is unique within this file, so
                // a new branch or callback needs a fresh value.
                composer.startReplaceGroup(663564783)
                // composer.changed compares navController with the value stored in this slot on
                // the previous call and records the new one, so it reports true on first
                // composition. The changed, rememberedValue and updateRememberedValue calls must
                // keep this order on every call, because the composer matches slots by position.
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                // A new NavAction is built and remembered only when composer.changed reports a
                // change or rememberedValue returns Composer.Empty. Otherwise the remembered instance is
                // passed on, so the screen gets the same callback object across calls.
                if (changed || onBackClick === Composer.Empty) {
                    // The integer given to NavAction differs for every callback in this file.
                    // Branch 0 uses 0 and 1, and the numbers climb branch by branch to 29 in the
                    // settings branch, with 17 and 18 not used.
                    onBackClick = NavAction(navController, 0)
                    composer.updateRememberedValue(onBackClick)
                }
                // The B1_2.x result gates the second callback the same way composer.changed gates the
                // first. Every later callback in this file follows this shape.
                val featureChanged = B1_2.x(composer, false, 663568047, navController)
                var onFeatureClick = composer.rememberedValue()
                if (featureChanged || onFeatureClick === Composer.Empty) {
                    onFeatureClick = NavAction(navController, 1)
                    composer.updateRememberedValue(onFeatureClick)
                }
                // Every branch calls startReplaceGroup once at its start and endReplaceGroup once
                // before rendering the screen. Keep this pair balanced when adding or removing callbacks.
                composer.endReplaceGroup()
                // Remembered values come back typed Any?, so each is cast to the function type the
                // screen expects. A stored object that is not a Function0 would throw
                // ClassCastException at the cast.
                runComposable(composer) { ManualConfigScreen(
                    null,
                    onBackClick as () -> Unit,
                    onFeatureClick as () -> Unit,
                ) }
                // Function4 returns Any?, so Unit is returned explicitly, and no branch hands a
                // value back to the caller.
                return Unit
            }

            // Same two-callback shape as branch 0, giving ExpiredScreen back as NavAction 2 and
            // purchase as NavAction 3. Arguments are positional, so the order below must match
            // ExpiredScreen's parameters.
            1 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663575072)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 2)
                    composer.updateRememberedValue(onBackClick)
                }
                val purchaseChanged = B1_2.x(composer, false, 663578796, navController)
                var onPurchaseClick = composer.rememberedValue()
                if (purchaseChanged || onPurchaseClick === Composer.Empty) {
                    onPurchaseClick = NavAction(navController, 3)
                    composer.updateRememberedValue(onPurchaseClick)
                }
                composer.endReplaceGroup()
                runComposable(composer) { ExpiredScreen(
                    null,
                    onBackClick as () -> Unit,
                    onPurchaseClick as () -> Unit,
                ) }
                return Unit
            }

            // PurchaseScreen receives NavAction 4 as back and NavAction 5 as submit, in that
            // order.
            2 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663588559)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 4)
                    composer.updateRememberedValue(onBackClick)
                }
                val submitChanged = B1_2.x(composer, false, 663592076, navController)
                var onSubmit = composer.rememberedValue()
                if (submitChanged || onSubmit === Composer.Empty) {
                    onSubmit = NavAction(navController, 5)
                    composer.updateRememberedValue(onSubmit)
                }
                composer.endReplaceGroup()
                runComposable(composer) { PurchaseScreen(
                    null,
                    onBackClick as () -> Unit,
                    onSubmit as () -> Unit,
                ) }
                return Unit
            }

            // Single-callback branch: only the composer.changed check guards the remembered value,
            // and no B1_2.x call is made.
            3 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663601839)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 6)
                    composer.updateRememberedValue(onBackClick)
                }
                composer.endReplaceGroup()
                // ReferralScreen takes only the leading null and the back callback.
                runComposable(composer) { ReferralScreen(null, onBackClick as () -> Unit) }
                return Unit
            }

            // The second callback here is a NavigateLambda rather than a NavAction. MessagesScreen
            // receives it as (Any?) -> Unit, so it is the only callback in this file typed to take
            // an argument.
            4 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663609583)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 7)
                    composer.updateRememberedValue(onBackClick)
                }
                val messageChanged = B1_2.x(composer, false, 663613059, navController)
                var onMessageClick = composer.rememberedValue()
                if (messageChanged || onMessageClick === Composer.Empty) {
                    // NavigateLambda takes its number first and the controller second, the reverse
                    // of NavAction's argument order.
                    onMessageClick = NavigateLambda(1, navController)
                    composer.updateRememberedValue(onMessageClick)
                }
                composer.endReplaceGroup()
                runComposable(composer) { MessagesScreen(
                    null,
                    onBackClick as () -> Unit,
                    onMessageClick as (Any?) -> Unit,
                ) }
                return Unit
            }

            5 -> {
                // The only branch that reads the back-stack entry. It is read first, outside
                // the callback block.
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                // arguments may be null, and BaseBundle.getLong returns 0 for a missing key, so
                // messageId falls back to 0L in both cases. For example, an entry whose arguments
                // hold messageId 42 yields 42, and an entry with no bundle yields 0.
                val bundle: BaseBundle? = backStackEntry.arguments
                val messageId = bundle?.getLong("messageId") ?: 0L
                composer.startReplaceGroup(663631759)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 8)
                    composer.updateRememberedValue(onBackClick)
                }
                composer.endReplaceGroup()
                // messageId comes first, ahead of the null, unlike every other screen call in this
                // file.
                runComposable(composer) { MessageDetailScreen(messageId, null, onBackClick as () -> Unit) }
                return Unit
            }

            // SecurityScreen gets a single back callback, NavAction 9. Branches 7 and 8 repeat
            // this shape with NavAction 10 and 11.
            6 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663639823)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 9)
                    composer.updateRememberedValue(onBackClick)
                }
                composer.endReplaceGroup()
                runComposable(composer) { SecurityScreen(null, onBackClick as () -> Unit) }
                return Unit
            }

            // StatsScreen's back callback is rebuilt only when navController changes or its slot
            // is empty.
            7 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663647439)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 10)
                    composer.updateRememberedValue(onBackClick)
                }
                composer.endReplaceGroup()
                runComposable(composer) { StatsScreen(null, onBackClick as () -> Unit) }
                return Unit
            }

            // ParentalControlScreen follows the same one-callback shape, using NavAction 11.
            8 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663655887)
                val changed = composer.changed(navController)
                var onBackClick = composer.rememberedValue()
                if (changed || onBackClick === Composer.Empty) {
                    onBackClick = NavAction(navController, 11)
                    composer.updateRememberedValue(onBackClick)
                }
                composer.endReplaceGroup()
                runComposable(composer) { ParentalControlScreen(null, onBackClick as () -> Unit) }
                return Unit
            }

            // Reached from the splash route. It renders SplashScreens.SplashScreen with an onboarding
            // callback and three more.
            9 -> {
                // Four callbacks, NavAction 12 to 15, are remembered in this order and passed to
                // SplashScreen in the same order. The arguments are positional, so the block order
                // and the argument order must stay matched.
                val composer = p3 as Composer
                composer.startReplaceGroup(663423780)
                val changed = composer.changed(navController)
                var onOnboarding = composer.rememberedValue()
                if (changed || onOnboarding === Composer.Empty) {
                    onOnboarding = NavAction(navController, 12)
                    composer.updateRememberedValue(onOnboarding)
                }
                val loginChanged = B1_2.x(composer, false, 663430878, navController)
                var onLogin = composer.rememberedValue()
                if (loginChanged || onLogin === Composer.Empty) {
                    onLogin = NavAction(navController, 13)
                    composer.updateRememberedValue(onLogin)
                }
                val homeChanged = B1_2.x(composer, false, 663437790, navController)
                var onHome = composer.rememberedValue()
                if (homeChanged || onHome === Composer.Empty) {
                    onHome = NavAction(navController, 14)
                    composer.updateRememberedValue(onHome)
                }
                val noSubscriptionChanged = B1_2.x(composer, false, 663444801, navController)
                var onNoSubscription = composer.rememberedValue()
                if (noSubscriptionChanged || onNoSubscription === Composer.Empty) {
                    onNoSubscription = NavAction(navController, 15)
                    composer.updateRememberedValue(onNoSubscription)
                }
                composer.endReplaceGroup()
                runComposable(composer) { SplashScreens.SplashScreen(
                    null,
                    onOnboarding as () -> Unit,
                    onLogin as () -> Unit,
                    onHome as () -> Unit,
                    onNoSubscription as () -> Unit,
                ) }
                return Unit
            }

            // OnboardingScreen gets only onDone, NavAction 16, and no back callback is built for
            // this route.
            10 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663455330)
                val changed = composer.changed(navController)
                var onDone = composer.rememberedValue()
                if (changed || onDone === Composer.Empty) {
                    onDone = NavAction(navController, 16)
                    composer.updateRememberedValue(onDone)
                }
                composer.endReplaceGroup()
                runComposable(composer) { OnboardingScreen(null, onDone as () -> Unit) }
                return Unit
            }

            // Home has the most callbacks: eight NavActions, 19 to 26, each in its own slot after
            // the composer.changed one. HomeScreen takes two leading nulls before them, and the
            // callbacks must stay in the same order as its parameters.
            11 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(663485152)
                val changed = composer.changed(navController)
                var onSettingsClick = composer.rememberedValue()
                if (changed || onSettingsClick === Composer.Empty) {
                    onSettingsClick = NavAction(navController, 19)
                    composer.updateRememberedValue(onSettingsClick)
                }
                val purchaseChanged = B1_2.x(composer, false, 663489247, navController)
                var onPurchaseClick = composer.rememberedValue()
                if (purchaseChanged || onPurchaseClick === Composer.Empty) {
                    onPurchaseClick = NavAction(navController, 20)
                    composer.updateRememberedValue(onPurchaseClick)
                }
                val securityChanged = B1_2.x(composer, false, 663496224, navController)
                var onSecurityClick = composer.rememberedValue()
                if (securityChanged || onSecurityClick === Composer.Empty) {
                    onSecurityClick = NavAction(navController, 21)
                    composer.updateRememberedValue(onSecurityClick)
                }
                val networkScanChanged = B1_2.x(composer, false, 663500256, navController)
                var onNetworkScanClick = composer.rememberedValue()
                if (networkScanChanged || onNetworkScanClick === Composer.Empty) {
                    onNetworkScanClick = NavAction(navController, 22)
                    composer.updateRememberedValue(onNetworkScanClick)
                }
                val statsChanged = B1_2.x(composer, false, 663504189, navController)
                var onStatsClick = composer.rememberedValue()
                if (statsChanged || onStatsClick === Composer.Empty) {
                    onStatsClick = NavAction(navController, 23)
                    composer.updateRememberedValue(onStatsClick)
                }
                val parentalControlChanged = B1_2.x(composer, false, 663508227, navController)
                var onParentalControlClick = composer.rememberedValue()
                if (parentalControlChanged || onParentalControlClick === Composer.Empty) {
                    onParentalControlClick = NavAction(navController, 24)
                    composer.updateRememberedValue(onParentalControlClick)
                }
                val messagesChanged = B1_2.x(composer, false, 663512583, navController)
                var onMessagesClick = composer.rememberedValue()
                if (messagesChanged || onMessagesClick === Composer.Empty) {
                    onMessagesClick = NavAction(navController, 25)
                    composer.updateRememberedValue(onMessagesClick)
                }
                val referralChanged = B1_2.x(composer, false, 663516524, navController)
                var onReferralClick = composer.rememberedValue()
                if (referralChanged || onReferralClick === Composer.Empty) {
                    onReferralClick = NavAction(navController, 26)
                    composer.updateRememberedValue(onReferralClick)
                }
                composer.endReplaceGroup()
                runComposable(composer) { HomeScreen(
                    null,
                    null,
                    onSettingsClick as () -> Unit,
                    onPurchaseClick as () -> Unit,
                    onSecurityClick as () -> Unit,
                    onNetworkScanClick as () -> Unit,
                    onStatsClick as () -> Unit,
                    onParentalControlClick as () -> Unit,
                    onMessagesClick as () -> Unit,
                    onReferralClick as () -> Unit,
                ) }
                return Unit
            }

            else -> {
                // Runs for variant 12, which NavGraphLambda passes for settings, and for any other
                // unmatched value such as 13 or -1. An unknown variant therefore renders
                // SettingsScreen rather than failing.
                val composer = p3 as Composer
                composer.startReplaceGroup(663539215)
                val changed = composer.changed(navController)
                var onManualConfigClick = composer.rememberedValue()
                if (changed || onManualConfigClick === Composer.Empty) {
                    onManualConfigClick = NavAction(navController, 27)
                    composer.updateRememberedValue(onManualConfigClick)
                }
                val advancedChanged = B1_2.x(composer, false, 663542412, navController)
                var onAdvancedSettingsClick = composer.rememberedValue()
                if (advancedChanged || onAdvancedSettingsClick === Composer.Empty) {
                    onAdvancedSettingsClick = NavAction(navController, 28)
                    composer.updateRememberedValue(onAdvancedSettingsClick)
                }
                val securityChanged = B1_2.x(composer, false, 663548800, navController)
                var onSecurityClick = composer.rememberedValue()
                if (securityChanged || onSecurityClick === Composer.Empty) {
                    onSecurityClick = NavAction(navController, 29)
                    composer.updateRememberedValue(onSecurityClick)
                }
                val backChanged = B1_2.x(composer, false, 663552832, navController)
                var onBackClick = composer.rememberedValue()
                if (backChanged || onBackClick === Composer.Empty) {
                    // Back and language change use SecondaryNavAction with its own 0 and 1,
                    // separate from the NavAction numbering.
                    onBackClick = SecondaryNavAction(navController, 0)
                    composer.updateRememberedValue(onBackClick)
                }
                val languageChanged = B1_2.x(composer, false, 663556996, navController)
                var onLanguageChange = composer.rememberedValue()
                if (languageChanged || onLanguageChange === Composer.Empty) {
                    onLanguageChange = SecondaryNavAction(navController, 1)
                    composer.updateRememberedValue(onLanguageChange)
                }
                composer.endReplaceGroup()
                runComposable(composer) { SettingsScreen(
                    null,
                    onManualConfigClick as () -> Unit,
                    onAdvancedSettingsClick as () -> Unit,
                    onSecurityClick as () -> Unit,
                    onBackClick as () -> Unit,
                    onLanguageChange as () -> Unit,
                ) }
                return Unit
            }
        }
    }
}
