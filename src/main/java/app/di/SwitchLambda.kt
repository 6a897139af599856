package app.di

import J1.H_2
import app.ui.compose.AboutViewModel
import app.referral.ui.AccountViewModel
import app.cyrazo.auth2.AuthViewModel
import billing.BillingManager
import app.chat.ChatViewModel
import app.check.AppCheckHelper
import app.definitions.CoreDefinitions
import app.definitions.FeatureDefinitions
import app.device.DeviceInfoProvider
import app.dashboard.HomeViewModel
import app.http.CookieStore
import app.http.HttpLogger
import app.login.LoginViewModel
import app.main.MainViewModel
import app.navigation.NavigationLambda
import app.netscan.WifiSecurityScanner
import app.network.NetworkScanner
import app.network.NetworkStateHolder
import app.parentalcontrol.ParentalControlViewModel
import app.prefs.CacheProvider
import app.prefs.PrefsHelper
import app.prefs.SessionHelper
import app.profile.ProfileViewModel
import app.referral.ReferralRepository
import app.remote.RemoteDataSource
import app.remote.RemoteSettings
import app.stats2.AuthRepository
import app.stats2.ExternalStatsRepository
import app.stats2.MessageRepository
import app.vpn.account.SettingsRepository
import app.stats2.StatsRepository
import app.stats2.VpnRepository
import app.servers.ServersViewModel
import app.session.SessionManager
import app.session.TokenStore
import app.stats.StatsViewModel
import app.storage.AppPreferences
import app.vpn.account.SecureStorage
import app.vpn2.FlagProvider
import app.vpn.VpnConfigStore
import app.vpn2.VpnManager
import app.vpn.VpnState
import app.settings.WireGuardViewModel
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

/**
 * Shared lambda that dispatches on [case]: module declarations, screen transitions
 * and navigate / popUpTo option blocks.
 */
class SwitchLambda(val case: Int) : (Any?) -> Any? {
    /**
     * Each case casts its argument without checking, so passing the wrong type for a case throws
     * ClassCastException.
     */
    override fun invoke(it: Any?): Any? {
        // Case 29, which case 27 creates, has no branch of its own and reaches else. Any other
        // unmatched case does too, and else casts to J1.P_2, so a new case must get its own branch
        // or its argument must be a J1.P_2.
        when (case) {
            0 -> {
                (it as H_2).launchSingleTop = true
                return Unit
            }
            1 -> {
                return ApiKeyInterceptor.formatByte(it as Byte)
            }
            2 -> {
                val b = it as Byte
                // Formatter adds 256 to a negative Byte before printing hex, so the result is
                // always two characters: 10 gives "0a" and -1 gives "ff".
                return "%02x".format(b)
            }
            3 -> {
                // Core singletons
                val module = it as e6.a_2
                val singleton = a6.c_2.Singleton
                val rootScope = h6.a_2.c
                // The number passed to CoreDefinitions picks what gets built and does not follow
                // registration order. Here 10 comes first and 0 and 1 come last, so keep each
                // class paired with its own number when reordering.
                module.a(c6.d_2(a6.b_2(rootScope, SecureStorage::class, null, CoreDefinitions(10), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, AppPreferences::class, null, CoreDefinitions(2), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, SessionManager::class, null, CoreDefinitions(3), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, TokenStore::class, null, CoreDefinitions(4), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, NetworkStateHolder::class, null, CoreDefinitions(5), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, PrefsHelper::class, null, CoreDefinitions(6), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, SessionHelper::class, null, CoreDefinitions(7), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, CacheProvider::class, null, CoreDefinitions(8), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, AppCheckHelper::class, null, CoreDefinitions(9), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, VpnState::class, null, CoreDefinitions(11), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, VpnManager::class, null, CoreDefinitions(12), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, FlagProvider::class, null, CoreDefinitions(13), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, VpnConfigStore::class, null, CoreDefinitions(14), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, NetworkScanner::class, null, CoreDefinitions(15), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, HttpLogger::class, null, CoreDefinitions(16), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, CookieStore::class, null, CoreDefinitions(17), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, RemoteSettings::class, null, CoreDefinitions(18), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, BillingManager::class, null, CoreDefinitions(19), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, ReferralRepository::class, null, CoreDefinitions(0), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, WifiSecurityScanner::class, null, CoreDefinitions(1), singleton)))
                return Unit
            }
            4 -> {
                // Network singletons
                val module = it as e6.a_2
                val singleton = a6.c_2.Singleton
                val rootScope = h6.a_2.c
                // Unlike the core list, this block mixes CoreDefinitions and FeatureDefinitions
                // numbers. The FeatureDefinitions numbers 0 to 2 here and 3 to 8 in case 5 must
                // not collide.
                module.a(c6.d_2(a6.b_2(rootScope, Moshi::class, null, CoreDefinitions(24), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, CertificatePinner::class, null, CoreDefinitions(28), singleton)))
                // This and the other named qualifiers keep the second CertificatePinner,
                // OkHttpClient and Retrofit apart from the unqualified binding of the same type.
                // Lookups must pass the same string.
                val externalCertPinner = g6.a_2("externalCertPinner")
                module.a(c6.d_2(a6.b_2(rootScope, CertificatePinner::class, externalCertPinner, CoreDefinitions(29), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, ApiKeyInterceptor::class, null, FeatureDefinitions(0.toByte(), 0), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, DeviceInfoProvider::class, null, FeatureDefinitions(0.toByte(), 1), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, AuthInterceptor::class, null, FeatureDefinitions(0.toByte(), 2), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, OkHttpClient::class, null, CoreDefinitions(20), singleton)))
                val externalHttpClient = g6.a_2("externalHttpClient")
                module.a(c6.d_2(a6.b_2(rootScope, OkHttpClient::class, externalHttpClient, CoreDefinitions(21), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, Retrofit::class, null, CoreDefinitions(22), singleton)))
                val externalRetrofit = g6.a_2("externalRetrofit")
                module.a(c6.d_2(a6.b_2(rootScope, Retrofit::class, externalRetrofit, CoreDefinitions(23), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, SkyVPNApi::class, null, CoreDefinitions(25), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, ExternalStatsApi::class, null, CoreDefinitions(26), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, RemoteDataSource::class, null, CoreDefinitions(27), singleton)))
                return Unit
            }
            5 -> {
                // Repository singletons
                val module = it as e6.a_2
                val singleton = a6.c_2.Singleton
                val rootScope = h6.a_2.c
                module.a(c6.d_2(a6.b_2(rootScope, AuthRepository::class, null, FeatureDefinitions(0.toByte(), 3), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, VpnRepository::class, null, FeatureDefinitions(0.toByte(), 4), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, SettingsRepository::class, null, FeatureDefinitions(0.toByte(), 5), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, MessageRepository::class, null, FeatureDefinitions(0.toByte(), 6), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, ExternalStatsRepository::class, null, FeatureDefinitions(0.toByte(), 7), singleton)))
                module.a(c6.d_2(a6.b_2(rootScope, StatsRepository::class, null, FeatureDefinitions(0.toByte(), 8), singleton)))
                return Unit
            }
            6 -> {
                // View model factories
                val module = it as e6.a_2
                val factory = a6.c_2.Factory
                val rootScope = h6.a_2.c
                // View models use the Factory kind and c6.a_2, where cases 3 to 5 use Singleton
                // and c6.d_2. FeatureDefinitions numbers 9 to 20 are used once each.
                module.a(c6.a_2(a6.b_2(rootScope, MainViewModel::class, null, FeatureDefinitions(0.toByte(), 12), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, LoginViewModel::class, null, FeatureDefinitions(0.toByte(), 15), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, AuthViewModel::class, null, FeatureDefinitions(0.toByte(), 16), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, HomeViewModel::class, null, FeatureDefinitions(0.toByte(), 17), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, WireGuardViewModel::class, null, FeatureDefinitions(0.toByte(), 18), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, ServersViewModel::class, null, FeatureDefinitions(0.toByte(), 19), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, AboutViewModel::class, null, FeatureDefinitions(0.toByte(), 20), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, AccountViewModel::class, null, FeatureDefinitions(0.toByte(), 9), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, ChatViewModel::class, null, FeatureDefinitions(0.toByte(), 10), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, ProfileViewModel::class, null, FeatureDefinitions(0.toByte(), 11), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, StatsViewModel::class, null, FeatureDefinitions(0.toByte(), 13), factory)))
                module.a(c6.a_2(a6.b_2(rootScope, ParentalControlViewModel::class, null, FeatureDefinitions(0.toByte(), 14), factory)))
                return Unit
            }
            7 -> {
                val builder = it as FirebaseRemoteConfigSettings.Builder
                // A minimum fetch interval of 3600 seconds means config is fetched at most once an
                // hour.
                builder.setMinimumFetchIntervalInSeconds(3600L)
                return Unit
            }
            8 -> {
                it as r.j_2
                // Cases 8 and 12 form a pair: this one fades in and enters from the +300 offset of
                // case 16, and case 12 fades out toward the -300 offset of case 15. Cases 13 and
                // 14 mirror them. The duration of 300 is repeated in every spec, so change all of
                // them together.
                val fadeIn = r.B_2.a(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                val slideOffset = D4.v_2(4, SwitchLambda(16))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeIn.a(G_2(data))
            }
            9 -> {
                it as r.j_2
                val slideSpec = s.d_2.r(300, 6, null)
                // Case 11 returns its input unchanged, so the offset here passes through as given.
                val slideOffset = r.o_2(SwitchLambda(11), 9)
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return G_2(data).a(r.B_2.a(s.d_2.r(300, 6, null), 2))
            }
            10 -> {
                it as r.j_2
                val slideSpec = s.d_2.r(300, 6, null)
                val slideOffset = r.o_2(SwitchLambda(11), 10)
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                // This is the same as case 9 but built with r.H_2 and r.B_2.b instead of G_2 and
                // r.B_2.a.
                return r.H_2(data).a(r.B_2.b(s.d_2.r(300, 6, null), 2))
            }
            11 -> {
                return it as Int
            }
            12 -> {
                it as r.j_2
                val fadeOut = r.B_2.b(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                // This uses case 15, which gives -300, paired with case 8.
                val slideOffset = D4.v_2(5, SwitchLambda(15))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeOut.a(r.H_2(data))
            }
            13 -> {
                it as r.j_2
                val fadeIn = r.B_2.a(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                // This enters from -300, the opposite side from case 8.
                val slideOffset = D4.v_2(4, SwitchLambda(15))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeIn.a(G_2(data))
            }
            14 -> {
                it as r.j_2
                val fadeOut = r.B_2.b(s.d_2.r(300, 6, null), 2)
                val slideSpec = s.d_2.r(300, 6, null)
                // This leaves toward +300, the opposite side from case 12.
                val slideOffset = D4.v_2(5, SwitchLambda(16))
                val slide = N_2(slideOffset, slideSpec)
                val data = P_2(null, slide, null, null, null, 61)
                return fadeOut.a(r.H_2(data))
            }
            15 -> {
                // The value is only type-checked and then ignored, so the offset is always -300.
                it as Int
                return -300
            }
            16 -> {
                // This always returns 300 whatever the input is.
                it as Int
                return 300
            }
            17 -> {
                it as r.j_2
                // These two fade without any slide and use the same 300 spec as the combined
                // transitions.
                return r.B_2.a(s.d_2.r(300, 6, null), 2)
            }
            18 -> {
                it as r.j_2
                return r.B_2.b(s.d_2.r(300, 6, null), 2)
            }
            19 -> {
                (it as H_2).popUpTo(0, SwitchLambda(20))
                return Unit
            }
            20 -> {
                (it as J1.P_2).inclusive = true
                return Unit
            }
            21 -> {
                (it as H_2).popUpTo(0, SwitchLambda(22))
                return Unit
            }
            22 -> {
                (it as J1.P_2).inclusive = true
                return Unit
            }
            23 -> {
                (it as J1.P_2).inclusive = true
                return Unit
            }
            24 -> {
                (it as J1.P_2).inclusive = true
                return Unit
            }
            25 -> {
                (it as H_2).popUpTo("splash", SwitchLambda(24))
                return Unit
            }
            26 -> {
                (it as H_2).popUpTo("splash", SwitchLambda(23))
                return Unit
            }
            27 -> {
                (it as H_2).popUpTo("splash", SwitchLambda(29))
                return Unit
            }
            28 -> {
                (it as H_2).popUpTo("splash", NavigationLambda(0))
                return Unit
            }
            else -> {
                (it as J1.P_2).inclusive = true
                return Unit
            }
        }
    }
}
