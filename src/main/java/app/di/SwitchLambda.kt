/*
 * Implements one function object whose integer case selects among unrelated jobs, so many call
 * sites can share a single class by passing different numbers. Cases 3 to 6 fill a Koin Module:
 * cases 3 to 5 register singletons and case 6 registers view model factories. Case 7 sets a Remote
 * Config fetch interval, and cases 8 to 18 build values from an AnimatedContentScope or an Int.
 * Case 0 and cases 19 to 29 fill navigation option blocks. Several cases create further instances
 * of this class and hand them on, such as 15, 16 and 11 as Int mappers and 20, 22, 23, 24 and 29
 * as popUpTo blocks; every case casts its argument first, so the wrong type throws
 * ClassCastException.
 */
package app.di

import androidx.navigation.NavOptionsBuilder
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.PopUpToBuilder
import app.ui.compose.AboutViewModel
import app.referral.ui.AccountViewModel
import app.cyrazo.auth2.AuthViewModel
import billing.BillingManager
import app.chat.ChatViewModel
import app.device.DeviceInfoProvider
import app.login.LoginViewModel
import app.navigation.NavigationLambda
import app.netscan.WifiSecurityScanner
import app.parentalcontrol.ParentalControlViewModel
import app.profile.ProfileViewModel
import app.referral.ReferralRepository
import app.stats2.AuthRepository
import app.stats2.ExternalStatsRepository
import app.stats2.MessageRepository
import app.vpn.account.SettingsRepository
import app.stats2.StatsRepository
import app.stats2.VpnRepository
import app.servers.ServersViewModel
import app.stats.StatsViewModel
import app.vpn.account.SecureStorage
import app.vpn2.FlagProvider
import app.vpn2.VpnManager
import app.settings.SettingsViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.moshi.Moshi
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import r.G_2
import r.N_2
import r.P_2
import retrofit2.Retrofit
import app.dashboard.HomeViewModel
import app.di2.AppModule
import app.di2.ModuleDefinition
import app.splash.PurchaseViewModel
import app.stats2.DeviceRepository
import app.update.ProfileSource
import app.update.UpdateChecker
import app.cyrazo.auth.CyrazoAuthManager
import app.vpn.network.NetworkStateProvider
import app.vpn.network.NetworkWatchCoordinator
import app.vpn2.VpnHttpClientFactory
import app.vpn2.VpnStatusStore
import bugreport.BugReportClient
import bugreport.ErrorReporter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import session.ConfigHolder
import session.SessionStore
import session.TimeSource
import tracking.AnalyticsWrapper
import tracking.RemoteConfigDefaults

/**
 * Shared lambda that dispatches on [case]: module declarations, screen transitions
 * and navigate / popUpTo option blocks.
 */
@OptIn(KoinInternalApi::class)
class SwitchLambda(val case: Int) : (Any?) -> Any? {
    /**
     * The return value depends on the case. It is Unit for the registration and navigation cases,
     * whatever ApiKeyInterceptor.formatByte returns for case 1, a String for case 2, an Int for
     * cases 11, 15 and 16, and the value built by the called helpers for the other animation
     * cases.
     */
    override fun invoke(it: Any?): Any? {
        // Case 29, which case 27 creates, has no branch of its own and reaches else. Any other
        // unmatched case does too, and else casts to PopUpToBuilder, so a new case must get its own branch
        // or its argument must be a PopUpToBuilder.
        when (case) {
            // Setting launchSingleTop keeps a navigate call from stacking a second copy of a
            // destination that is already on top of the back stack.
            0 -> {
                (it as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }
            1 -> {
                // Delegates each byte to ApiKeyInterceptor.formatByte, so this case works as a
                // per-byte mapper; case 2 is a local formatter with the same Byte-in shape.
                return ApiKeyInterceptor.formatByte(it as Byte)
            }
            2 -> {
                val b = it as Byte
                // Formats the byte as two lowercase hex digits. Java's formatter treats a negative
                // Byte as unsigned for %x, so 10 gives "0a" and -1 gives "ff", and every result is
                // exactly two characters.
                return "%02x".format(b)
            }
            3 -> {
                // Core singletons
                val module = it as Module
                // The Singleton kind with SingleInstanceFactory means Koin builds each of these
                // once, on first request, and returns that same instance on later lookups.
                val singleton = Kind.Singleton
                val rootScope = h6.a_2.c
                // The number passed to AppModule picks what gets built and does not follow
                // registration order. Here 10 comes first and 0 and 1 come last, so keep each
                // class paired with its own number when reordering.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, SettingsRepository::class, null, AppModule(10), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, SecureStorage::class, null, AppModule(2), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, BugReportClient::class, null, AppModule(3), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ErrorReporter::class, null, AppModule(4), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, NetworkStateProvider::class, null, AppModule(5), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ConfigHolder::class, null, AppModule(6), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, TimeSource::class, null, AppModule(7), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, SessionStore::class, null, AppModule(8), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, CyrazoAuthManager::class, null, AppModule(9), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, VpnStatusStore::class, null, AppModule(11), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, VpnManager::class, null, AppModule(12), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, FlagProvider::class, null, AppModule(13), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, VpnHttpClientFactory::class, null, AppModule(14), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, NetworkWatchCoordinator::class, null, AppModule(15), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, AnalyticsWrapper::class, null, AppModule(16), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, RemoteConfigDefaults::class, null, AppModule(17), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, UpdateChecker::class, null, AppModule(18), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, BillingManager::class, null, AppModule(19), singleton)))
                // ReferralRepository and WifiSecurityScanner take AppModule numbers 0 and 1
                // although they are registered last. With them, this case uses each AppModule
                // number from 0 to 19 exactly once.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ReferralRepository::class, null, AppModule(0), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, WifiSecurityScanner::class, null, AppModule(1), singleton)))
                return Unit
            }
            4 -> {
                // Network singletons
                val module = it as Module
                val singleton = Kind.Singleton
                val rootScope = h6.a_2.c
                // Unlike the core list, this block mixes AppModule and ModuleDefinition
                // numbers. The ModuleDefinition numbers 0 to 2 here and 3 to 8 in case 5 must
                // not collide.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, Moshi::class, null, AppModule(24), singleton)))
                // This unqualified CertificatePinner, number 28, is what a lookup without a
                // qualifier receives. The qualified one below is a separate singleton with its own
                // number, 29.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, CertificatePinner::class, null, AppModule(28), singleton)))
                val externalCertPinner = StringQualifier("externalCertPinner")
                // A StringQualifier gives this second CertificatePinner its own key, so two
                // definitions of the same class coexist. A lookup reaches it only by naming the
                // exact qualifier text.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, CertificatePinner::class, externalCertPinner, AppModule(29), singleton)))
                // ModuleDefinition is built from a zero byte and an index. Across cases 4 to 6 the
                // indexes cover 0 to 20, so a new ModuleDefinition needs an index outside that
                // range.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ApiKeyInterceptor::class, null, ModuleDefinition(0.toByte(), 0), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, DeviceInfoProvider::class, null, ModuleDefinition(0.toByte(), 1), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, AuthInterceptor::class, null, ModuleDefinition(0.toByte(), 2), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, OkHttpClient::class, null, AppModule(20), singleton)))
                val externalHttpClient = StringQualifier("externalHttpClient")
                // OkHttpClient follows the CertificatePinner pattern: number 20 is unqualified and
                // number 21 is registered under externalHttpClient.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, OkHttpClient::class, externalHttpClient, AppModule(21), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, Retrofit::class, null, AppModule(22), singleton)))
                val externalRetrofit = StringQualifier("externalRetrofit")
                // Retrofit pairs the same way, with 22 plain and 23 under externalRetrofit.
                // Renaming one of these qualifier strings affects only lookups that name that
                // exact string.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, Retrofit::class, externalRetrofit, AppModule(23), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, SkyVPNApi::class, null, AppModule(25), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ExternalStatsApi::class, null, AppModule(26), singleton)))
                // AppModule numbers in this case run from 20 to 29 with none repeated, continuing
                // after the 0 to 19 of case 3.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ProfileSource::class, null, AppModule(27), singleton)))
                return Unit
            }
            5 -> {
                // Repository singletons
                val module = it as Module
                val singleton = Kind.Singleton
                val rootScope = h6.a_2.c
                // Repositories also use the Singleton kind, so one instance of each is shared by
                // every lookup of its type.
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, AuthRepository::class, null, ModuleDefinition(0.toByte(), 3), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, VpnRepository::class, null, ModuleDefinition(0.toByte(), 4), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, DeviceRepository::class, null, ModuleDefinition(0.toByte(), 5), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, MessageRepository::class, null, ModuleDefinition(0.toByte(), 6), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, ExternalStatsRepository::class, null, ModuleDefinition(0.toByte(), 7), singleton)))
                module.indexPrimaryType(SingleInstanceFactory(BeanDefinition(rootScope, StatsRepository::class, null, ModuleDefinition(0.toByte(), 8), singleton)))
                return Unit
            }
            6 -> {
                // View model factories
                val module = it as Module
                // The Factory kind with FactoryInstanceFactory builds a new instance on each
                // lookup and keeps none.
                val factory = Kind.Factory
                val rootScope = h6.a_2.c
                // View models use the Factory kind and FactoryInstanceFactory, where cases 3 to 5 use Singleton
                // and SingleInstanceFactory. ModuleDefinition numbers 9 to 20 are used once each.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, PurchaseViewModel::class, null, ModuleDefinition(0.toByte(), 12), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, LoginViewModel::class, null, ModuleDefinition(0.toByte(), 15), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, AuthViewModel::class, null, ModuleDefinition(0.toByte(), 16), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, HomeViewModel::class, null, ModuleDefinition(0.toByte(), 17), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, SettingsViewModel::class, null, ModuleDefinition(0.toByte(), 18), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, ServersViewModel::class, null, ModuleDefinition(0.toByte(), 19), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, AboutViewModel::class, null, ModuleDefinition(0.toByte(), 20), factory)))
                // The list is not in index order. Indexes 12 and 15 to 20 come first, then 9 to
                // 11, 13 and 14.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, AccountViewModel::class, null, ModuleDefinition(0.toByte(), 9), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, ChatViewModel::class, null, ModuleDefinition(0.toByte(), 10), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, ProfileViewModel::class, null, ModuleDefinition(0.toByte(), 11), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, StatsViewModel::class, null, ModuleDefinition(0.toByte(), 13), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, ParentalControlViewModel::class, null, ModuleDefinition(0.toByte(), 14), factory)))
                return Unit
            }
            7 -> {
                val builder = it as FirebaseRemoteConfigSettings.Builder
                // Sets the minimum interval between Remote Config fetches to 3600 seconds. A fetch
                // within one hour of the last one is then served from cached values instead of
                // reaching the server.
                builder.setMinimumFetchIntervalInSeconds(3600L)
                return Unit
            }
            8 -> {
                // Cases 8, 12, 13 and 14 share one shape: an r.B_2 result combined with a P_2
                // built around an N_2 of an offset and a spec. Cases 8 and 13 use B_2.a, D4.v_2
                // with 4, and G_2, while cases 12 and 14 use B_2.b, D4.v_2 with 5, and r.H_2; the
                // offset lambda is 16 or 15.
                it as AnimatedContentScope
                val fadeIn = r.B_2.a(s.d_2.r(300, 6, null), 2)
                // The arguments (300, 6, null) are repeated in every animation case rather than
                // shared, so changing them means editing each occurrence.
                val slideSpec = s.d_2.r(300, 6, null)
                // SwitchLambda(16) ignores its Int and returns 300, while SwitchLambda(15), used
                // by cases 12 and 13, returns -300. Cases 8 and 13 therefore differ only in the
                // sign of that value, and so do cases 14 and 12.
                val slideOffset = D4.v_2(4, SwitchLambda(16))
                val slide = N_2(slideOffset, slideSpec)
                // All six cases that build a slide call P_2 with the same arguments: only the
                // second is set, and the last is 61. Only the slide value differs between them.
                val data = P_2(null, slide, null, null, null, 61)
                return fadeIn.a(G_2(data))
            }
            9 -> {
                it as AnimatedContentScope
                val slideSpec = s.d_2.r(300, 6, null)
                // SwitchLambda(11) returns its Int unchanged, so the value given to the mapper is
                // used as is. Cases 8 and 12 to 14 instead use the fixed 300 or -300; r.o_2 gets 9
                // here and 10 in case 10.
                val slideOffset = r.o_2(SwitchLambda(11), 9)
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                // Here G_2 is the receiver and the r.B_2.a result is the argument, the reverse of
                // the order in case 8.
                return G_2(data).a(r.B_2.a(s.d_2.r(300, 6, null), 2))
            }
            10 -> {
                it as AnimatedContentScope
                val slideSpec = s.d_2.r(300, 6, null)
                val slideOffset = r.o_2(SwitchLambda(11), 10)
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                // Case 10 mirrors case 9, using r.H_2 and r.B_2.b in place of G_2 and r.B_2.a.
                return r.H_2(data).a(r.B_2.b(s.d_2.r(300, 6, null), 2))
            }
            11 -> {
                // Passes the Int through unchanged; a non-Int argument throws ClassCastException.
                return it as Int
            }
            12 -> {
                it as AnimatedContentScope
                val fadeOut = r.B_2.b(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                val slideOffset = D4.v_2(5, SwitchLambda(15))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeOut.a(r.H_2(data))
            }
            13 -> {
                it as AnimatedContentScope
                val fadeIn = r.B_2.a(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                val slideOffset = D4.v_2(4, SwitchLambda(15))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeIn.a(G_2(data))
            }
            14 -> {
                it as AnimatedContentScope
                val fadeOut = r.B_2.b(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                val slideOffset = D4.v_2(5, SwitchLambda(16))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeOut.a(r.H_2(data))
            }
            15 -> {
                it as Int
                // The argument is cast only to check its type and is then ignored, so every input
                // maps to -300.
                return -300
            }
            16 -> {
                it as Int
                // As with case 15, any Int yields a fixed value, here 300. Swapping 15 and 16 at a
                // call site reverses the sign of the offset given to D4.v_2.
                return 300
            }
            17 -> {
                it as AnimatedContentScope
                // Returns the r.B_2.a result alone, with the same spec as the other cases but no
                // N_2 part; case 18 does the same with r.B_2.b.
                return r.B_2.a(s.d_2.r(300, 6, null), 2)
            }
            18 -> {
                it as AnimatedContentScope
                return r.B_2.b(s.d_2.r(300, 6, null), 2)
            }
            // Pops to the destination with id 0, and SwitchLambda(20) makes the pop inclusive, so
            // that destination is removed as well. Case 21 repeats this with case 22 as its block.
            19 -> {
                (it as NavOptionsBuilder).popUpTo(0, SwitchLambda(20))
                return Unit
            }
            // Cases 20, 22, 23, 24 and else all set only inclusive. They stay separate so that
            // each popUpTo caller passes its own case number.
            20 -> {
                (it as PopUpToBuilder).inclusive = true
                return Unit
            }
            21 -> {
                (it as NavOptionsBuilder).popUpTo(0, SwitchLambda(22))
                return Unit
            }
            22 -> {
                (it as PopUpToBuilder).inclusive = true
                return Unit
            }
            23 -> {
                (it as PopUpToBuilder).inclusive = true
                return Unit
            }
            24 -> {
                (it as PopUpToBuilder).inclusive = true
                return Unit
            }
            // When the navigate call runs, this pops everything above the "splash" route and,
            // because case 24 sets inclusive, splash itself, so back navigation cannot return to
            // it. Case 26 does the same through case 23.
            25 -> {
                (it as NavOptionsBuilder).popUpTo("splash", SwitchLambda(24))
                return Unit
            }
            26 -> {
                (it as NavOptionsBuilder).popUpTo("splash", SwitchLambda(23))
                return Unit
            }
            // Because else sets inclusive, this case pops "splash" the same way cases 25 and 26
            // do.
            27 -> {
                (it as NavOptionsBuilder).popUpTo("splash", SwitchLambda(29))
                return Unit
            }
            // Uses the same "splash" route, but the popUpTo block is NavigationLambda(0) from
            // another class rather than a case of this one.
            28 -> {
                (it as NavOptionsBuilder).popUpTo("splash", NavigationLambda(0))
                return Unit
            }
            else -> {
                (it as PopUpToBuilder).inclusive = true
                return Unit
            }
        }
    }
}
