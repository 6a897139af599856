/*
 * Builds the app's shared objects for a Koin scope: each AppModule instance is one definition, and
 * invoke picks what to construct by its fixed index. Dependencies are pulled from the scope by
 * class, plus a Label qualifier where two instances of one type exist. That is how the HTTP stack
 * chains from CertificatePinner through OkHttpClient and Retrofit to the API interfaces, with a
 * default chain and a labelled external one. Repositories and VPN objects share the Android
 * context and SettingsRepository. Two branches do more than construct: the VPN branch links the
 * status store back to its manager, and the network branch starts its coordinator first.
 */
package app.di2

import android.content.Context
import app.model.Label
import app.netscan.WifiSecurityScanner
import app.referral.ReferralRepository
import app.stats2.VpnRepository
import app.update.DependencyProvider
import app.update.ProfileSource
import app.update.UpdateChecker
import app.update.UpdateDefaults
import app.cyrazo.auth.CyrazoAuthManager
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import app.vpn.network.NetworkStateProvider
import app.vpn.network.NetworkWatchCoordinator
import app.vpn2.FlagProvider
import app.vpn2.VpnHttpClientFactory
import app.vpn2.VpnManager
import app.vpn2.VpnStatusStore
import billing.BillingManager
import bugreport.BugReportClient
import bugreport.ErrorReporter
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.device.DeviceInfoProvider
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.security.NativeLib
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.ConfigHolder
import session.SessionStore
import session.TimeSource
import tracking.AnalyticsWrapper
import tracking.RemoteConfigDefaults
import java.util.concurrent.TimeUnit

/**
 * Index is set once per instance; any value outside 0 to 28, negative ones included, falls to the
 * else branch and yields the service.example pinner rather than an error.
 */
class AppModule(
    val index: Int
) : (Scope, ParametersHolder) -> Any? {

    /**
     * params is never read; every input comes from scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = when (index) {
        // SkyVPNApi is resolved from the scope; in this module it is created in branch 25 from the
        // unqualified Retrofit.
        0 -> ReferralRepository(
                                    scope.androidContext(),
                                    scope.get(SkyVPNApi::class, null, null),
                                    scope.get(SettingsRepository::class, null, null)
                                )
        1 -> WifiSecurityScanner(
                                    scope.androidContext(),
                                    scope.get(VpnManager::class, null, null)
                                )
        2 -> SecureStorage(scope.androidContext())
        3 -> BugReportClient(
                                    scope.androidContext(),
                                    scope.get(SettingsRepository::class, null, null)
                                )
        4 -> ErrorReporter(
                                    scope.androidContext(),
                                    scope.get(SettingsRepository::class, null, null)
                                )
        5 -> NetworkStateProvider(scope.androidContext())
        6 -> ConfigHolder(0)
        // Only the TimeSource is returned, but the SettingsRepository lookup still runs, so this
        // definition fails to resolve whenever SettingsRepository cannot.
        7 -> {
                    // Resolved but not used.
                    scope.get<SettingsRepository>(SettingsRepository::class, null, null)
                    val timeSource = TimeSource()
                    System.currentTimeMillis()
                    MutableStateFlow(false)
                    timeSource
                }
        8 -> SessionStore(0)
        9 -> CyrazoAuthManager(
                                    scope.androidContext(),
                                    scope.get(SecureStorage::class, null, null)
                                )
        10 -> SettingsRepository(scope.androidContext())
        11 -> VpnStatusStore(
                                    scope.androidContext(),
                                    scope.get(SettingsRepository::class, null, null)
                                )
        // The store is resolved first so it can be passed to the manager; also then writes the new
        // manager into statusStore.manager before it is returned, so both objects hold references
        // to each other from the first resolution on.
        12 -> scope.get<VpnStatusStore>(VpnStatusStore::class, null, null).let { statusStore ->
                    VpnManager(
                        scope.androidContext(),
                        scope.get(SettingsRepository::class, null, null),
                        scope.get(VpnRepository::class, null, null),
                        statusStore
                    ).also { statusStore.manager = it }
                }
        13 -> {
                    scope.androidContext()
                    FlagProvider(0)
                }
        14 -> {
                    val clientFactory = VpnHttpClientFactory()
                    // The built client is not used.
                    OkHttpClient.Builder().build()
                    clientFactory
                }
        // start() runs during resolution, so the coordinator is already active when its first
        // consumer receives it; resolving it also pulls in the VpnManager definition and its store
        // back-reference.
        15 -> {
                    val coordinator = NetworkWatchCoordinator(
                        scope.androidContext(),
                        scope.get(SettingsRepository::class, null, null),
                        scope.get(VpnManager::class, null, null),
                        scope.get(VpnStatusStore::class, null, null)
                    )
                    coordinator.start()
                    coordinator
                }
        16 -> {
                    val analyticsWrapper = AnalyticsWrapper(0)
                    Firebase.analytics
                    analyticsWrapper
                }
        17 -> {
                    val remoteConfigDefaults = RemoteConfigDefaults()
                    val remoteConfig = Firebase.remoteConfig
                    // Remote Config reuses fetched values for at least 3600 seconds (one hour)
                    // before a new fetch goes to the server. Both async calls return tasks that
                    // are not awaited, so this branch returns before the settings and defaults are
                    // applied.
                    remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                        minimumFetchIntervalInSeconds = 3600
                    })
                    // Defaults cover keys the server does not supply; numbers are Long (7L, 26L)
                    // to match getLong, and version values are Strings.
                    remoteConfig.setDefaultsAsync(
                        mapOf(
                            Pair("trial_days", 7L),
                            Pair("show_referral_banner", true),
                            Pair("min_android_version", 26L),
                            Pair("maintenance_mode", false),
                            Pair("maintenance_message", "Vi er tilbake snart!"),
                            Pair("feature_auto_connect", true),
                            Pair("feature_widget", true),
                            Pair("vpn_endpoint", "vpn.service.example:51820"),
                            Pair("purchase_enabled", true),
                            Pair("force_update_version", "1.0.0"),
                            Pair("feature_biometric", true),
                            Pair("feature_kill_switch", true)
                        )
                    )
                    // The RemoteConfigDefaults object is returned; the settings live on the shared
                    // Firebase.remoteConfig instance, not on it.
                    remoteConfigDefaults
                }
        18 -> {
                    scope.androidContext()
                    val updateChecker = UpdateChecker()
                    CoroutineScope(SupervisorJob() + Dispatchers.IO)
                    lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyProvider(updateChecker, 0))
                    MutableStateFlow(UpdateDefaults.INITIAL)
                    updateChecker
                }
        19 -> BillingManager(
                                    scope.androidContext(),
                                    scope.get(SkyVPNApi::class, null, null),
                                    scope.get(SettingsRepository::class, null, null)
                                )
        20 -> {
                    val loggingInterceptor = HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                    // Interceptors run in the order added, so the logging interceptor would see
                    // the headers added by the API key and auth interceptors; at Level.NONE it
                    // passes requests through unlogged. Connect, read and write each time out
                    // after 30 seconds, and the pinner is the unqualified one.
                    OkHttpClient.Builder()
                                    .addInterceptor(scope.get<ApiKeyInterceptor>(ApiKeyInterceptor::class, null, null))
                                    .addInterceptor(scope.get<AuthInterceptor>(AuthInterceptor::class, null, null))
                                    .addInterceptor(loggingInterceptor)
                                    .connectTimeout(30L, TimeUnit.SECONDS)
                                    .readTimeout(30L, TimeUnit.SECONDS)
                                    .writeTimeout(30L, TimeUnit.SECONDS)
                                    .certificatePinner(scope.get(CertificatePinner::class, null, null))
                                    .build()
                }
        21 -> {
                    val loggingInterceptor = HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                    // Unlike the default client, this one adds neither the API key nor the auth
                    // interceptor, uses 15-second timeouts, and pins against the pinner labelled
                    // externalCertPinner.
                    OkHttpClient.Builder()
                                    .addInterceptor(scope.get<DeviceInfoProvider>(DeviceInfoProvider::class, null, null))
                                    .addInterceptor(loggingInterceptor)
                                    .connectTimeout(15L, TimeUnit.SECONDS)
                                    .readTimeout(15L, TimeUnit.SECONDS)
                                    .writeTimeout(15L, TimeUnit.SECONDS)
                                    .certificatePinner(
                                        scope.get(CertificatePinner::class, Label("externalCertPinner"), null)
                                    )
                                    .build()
                }
        // Retrofit throws at build time unless NativeLib.baseUrl ends in a slash; this instance
        // takes the unqualified OkHttpClient and the shared Moshi from branch 24.
        22 -> Retrofit.Builder()
                                    .baseUrl(NativeLib.baseUrl)
                                    .client(scope.get(OkHttpClient::class, null, null))
                                    .addConverterFactory(MoshiConverterFactory.create(scope.get(Moshi::class, null, null)))
                                    .build()
        // Same shape as branch 22, but bound to the external base URL and the client labelled
        // externalHttpClient.
        23 -> Retrofit.Builder()
                                    .baseUrl(NativeLib.externalApiBaseUrl)
                                    .client(scope.get(OkHttpClient::class, Label("externalHttpClient"), null))
                                    .addConverterFactory(MoshiConverterFactory.create(scope.get(Moshi::class, null, null)))
                                    .build()
        // addLast puts the reflective Kotlin adapter after Moshi's built-in adapters, so standard
        // types keep their built-in handling and only other classes fall through to reflection.
        24 -> Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
        // Retrofit builds a proxy that turns each annotated SkyVPNApi method into a call on branch
        // 22's client.
        25 -> scope.get<Retrofit>(Retrofit::class, null, null).create(SkyVPNApi::class.java)
        26 -> scope.get<Retrofit>(Retrofit::class, Label("externalRetrofit"), null)
            .create(ExternalStatsApi::class.java)
        // This branch gets its Context through a plain class lookup rather than androidContext().
        27 -> ProfileSource(scope.get<Context>(Context::class, null, null))
        // OkHttp accepts a portal.example connection if any one listed pin matches a certificate
        // in the chain; hosts not named here are not pinned by this pinner.
        28 -> CertificatePinner.Builder()
                        .add("portal.example", "sha256/0nkxjtWDKk44sa9EqxFno0D9EI34elpoaB+D0fsizRw=")
                        .add("portal.example", "sha256/jB8xgMLBq+oZI8UnIJgXpgWwbD9nXOWCjs8Sag8l7NI=")
                        .add("portal.example", "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                        .build()
        else -> CertificatePinner.Builder()
                        .add("service.example", "sha256/jB8xgMLBq+oZI8UnIJgXpgWwbD9nXOWCjs8Sag8l7NI=")
                        .add("service.example", "sha256/3OgZqNTbT/4DQGYVJk+Iaj+Qmrj6gqA3CYjBMg5TNfM=")
                        .add("service.example", "sha256/ikXC6pCVi8H5Zj8MpzQ9Y3LkXs+jE7aHQHxS9Y5WmiE=")
                        .add("service.example", "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                        .build()
    }
}
