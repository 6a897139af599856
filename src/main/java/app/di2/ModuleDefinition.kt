/*
 * Builds dependency-injection objects through a single two-argument function type, where the fixed
 * kind picks the branch that invoke runs. Branches that take dependencies read them from the Koin
 * Scope passed as the first argument. Several branches consume objects that earlier kinds build:
 * AuthInterceptor feeds AuthRepository, VpnRepository feeds DeviceRepository, and
 * MessageRepository feeds ChatViewModel. The same class also acts as a Compose callback, where the
 * first argument is a Composer and the call draws MainContent. Because kind is a val, each
 * instance runs the same branch on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import androidx.compose.runtime.Composer
import app.chat.ChatViewModel
import app.dashboard.HomeViewModel
import app.device.DeviceInfoProvider
import app.login.LoginViewModel
import app.netscan.WifiSecurityScanner
import app.parentalcontrol.ParentalControlViewModel
import app.profile.ProfileViewModel
import app.referral.ReferralRepository
import app.referral.ui.AccountViewModel
import app.servers.ServersViewModel
import app.settings.SettingsViewModel
import app.splash.PurchaseViewModel
import app.stats.StatsViewModel
import app.stats2.AuthRepository
import app.stats2.DeviceRepository
import app.stats2.ExternalStatsRepository
import app.stats2.MessageRepository
import app.stats2.StatsRepository
import app.stats2.VpnRepository
import app.ui.compose.AboutViewModel
import app.ui.main.MainContent
import app.update.ProfileSource
import app.cyrazo.auth.CyrazoAuthManager
import app.cyrazo.auth2.AuthViewModel
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import app.vpn2.VpnManager
import billing.BillingManager
import com.squareup.moshi.Moshi
import no.gartetra.app.data.api.ApiKeyInterceptor
import no.gartetra.app.data.api.AuthInterceptor
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import org.koin.core.scope.Scope

/**
 * Several definition lambdas in one class: [kind] 0..8 build singletons, 9..20 build
 * view models, and any other value re-runs [MainContent] as a recomposition callback.
 */
class ModuleDefinition(marker: Byte, @JvmField val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The Int is discarded, and kind is fixed at 21, one past the last definition, so instances
     * built this way can only take the MainContent callback branch.
     */
    constructor(ignored: Int) : this(0, 21)

    /**
     * Koin calls kinds 0..20 with a Scope (cast where a dependency is read) and a ParametersHolder,
     * which is not read, so each dependency comes from the scope's default unqualified binding. A
     * missing binding makes get throw.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any? = when (kind) {
        // Kinds 0 and 1 need nothing from the scope, so their receiver is neither cast nor read.
        0 -> {
            ApiKeyInterceptor()
        }
        1 -> {
            DeviceInfoProvider()
        }
        2 -> {
            receiver as Scope
            // AuthInterceptor needs SettingsRepository, so SettingsRepository must be registered
            // wherever this definition is resolved.
            AuthInterceptor(receiver.get<SettingsRepository>(SettingsRepository::class, null, null))
        }
        3 -> {
            receiver as Scope
            // The fourth argument is the AuthInterceptor from kind 2, so resolving this repository
            // also resolves that interceptor and, through it, SettingsRepository.
            AuthRepository(
                receiver.get<SkyVPNApi>(SkyVPNApi::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null),
                receiver.get<SecureStorage>(SecureStorage::class, null, null),
                receiver.get<AuthInterceptor>(AuthInterceptor::class, null, null)
            )
        }
        4 -> {
            receiver as Scope
            // Kinds 5, 12, 13, 17, 18 and 19 all read VpnRepository, so a change to what this
            // branch builds reaches every one of those consumers.
            VpnRepository(
                receiver.get<SkyVPNApi>(SkyVPNApi::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null),
                receiver.get<SecureStorage>(SecureStorage::class, null, null)
            )
        }
        5 -> {
            receiver as Scope
            // DeviceRepository depends on the VpnRepository from kind 4, so resolving it first
            // creates that singleton if it does not exist yet.
            DeviceRepository(
                receiver.get<SkyVPNApi>(SkyVPNApi::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null),
                receiver.get<VpnRepository>(VpnRepository::class, null, null)
            )
        }
        6 -> {
            receiver as Scope
            // ChatViewModel in kind 10 takes only this repository, so that screen depends on
            // nothing else in this class.
            MessageRepository(
                receiver.get<SkyVPNApi>(SkyVPNApi::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null)
            )
        }
        7 -> {
            receiver as Scope
            // Kinds 13, 14 and 17 read this repository. No kind here builds VpnManager, so its
            // binding has to be registered elsewhere, or the get call throws.
            ExternalStatsRepository(
                receiver.get<ExternalStatsApi>(ExternalStatsApi::class, null, null),
                receiver.get<SkyVPNApi>(SkyVPNApi::class, null, null),
                receiver.get<VpnManager>(VpnManager::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null)
            )
        }
        8 -> {
            receiver as Scope
            // Moshi is read only by this kind, and StatsRepository in turn is read only by
            // SettingsViewModel in kind 18.
            StatsRepository(
                receiver.get<ExternalStatsApi>(ExternalStatsApi::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null),
                receiver.get<Moshi>(Moshi::class, null, null)
            )
        }
        9 -> {
            receiver as Scope
            // ReferralRepository is read here and in kind 13, but no kind in this class constructs
            // it.
            AccountViewModel(receiver.get<ReferralRepository>(ReferralRepository::class, null, null))
        }
        10 -> {
            receiver as Scope
            ChatViewModel(receiver.get<MessageRepository>(MessageRepository::class, null, null))
        }
        11 -> {
            receiver as Scope
            ProfileViewModel(receiver.get<ProfileSource>(ProfileSource::class, null, null))
        }
        12 -> {
            receiver as Scope
            // Its AuthRepository comes from kind 3, so building this view model can pull in the
            // whole chain down to AuthInterceptor and SettingsRepository.
            PurchaseViewModel(
                receiver.get<AuthRepository>(AuthRepository::class, null, null),
                receiver.get<VpnRepository>(VpnRepository::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null)
            )
        }
        13 -> {
            receiver as Scope
            // Resolving this view model can instantiate kinds 4, 5 and 7, and with them VpnManager
            // and ReferralRepository, if none exist yet.
            StatsViewModel(
                receiver.get<VpnRepository>(VpnRepository::class, null, null),
                receiver.get<DeviceRepository>(DeviceRepository::class, null, null),
                receiver.get<ReferralRepository>(ReferralRepository::class, null, null),
                receiver.get<VpnManager>(VpnManager::class, null, null),
                receiver.get<ExternalStatsRepository>(ExternalStatsRepository::class, null, null)
            )
        }
        14 -> {
            receiver as Scope
            ParentalControlViewModel(
                receiver.get<ExternalStatsRepository>(ExternalStatsRepository::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null)
            )
        }
        15 -> {
            receiver as Scope
            LoginViewModel(receiver.get<SettingsRepository>(SettingsRepository::class, null, null))
        }
        16 -> {
            receiver as Scope
            // CyrazoAuthManager is read only by this kind and is not built by any kind here.
            AuthViewModel(
                receiver.get<AuthRepository>(AuthRepository::class, null, null),
                receiver.get<CyrazoAuthManager>(CyrazoAuthManager::class, null, null)
            )
        }
        17 -> {
            receiver as Scope
            // With six dependencies, this is the widest definition, and it is the only one that
            // reads WifiSecurityScanner.
            HomeViewModel(
                receiver.get<VpnRepository>(VpnRepository::class, null, null),
                receiver.get<DeviceRepository>(DeviceRepository::class, null, null),
                receiver.get<VpnManager>(VpnManager::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null),
                receiver.get<WifiSecurityScanner>(WifiSecurityScanner::class, null, null),
                receiver.get<ExternalStatsRepository>(ExternalStatsRepository::class, null, null)
            )
        }
        18 -> {
            receiver as Scope
            SettingsViewModel(
                receiver.get<AuthRepository>(AuthRepository::class, null, null),
                receiver.get<VpnRepository>(VpnRepository::class, null, null),
                receiver.get<SettingsRepository>(SettingsRepository::class, null, null),
                receiver.get<StatsRepository>(StatsRepository::class, null, null)
            )
        }
        19 -> {
            receiver as Scope
            ServersViewModel(
                receiver.get<AuthRepository>(AuthRepository::class, null, null),
                receiver.get<VpnRepository>(VpnRepository::class, null, null)
            )
        }
        20 -> {
            receiver as Scope
            // BillingManager is read only by this last view model kind and is not built by any
            // kind in this class.
            AboutViewModel(receiver.get<BillingManager>(BillingManager::class, null, null))
        }
        else -> {
            // Any kind outside 0..20 lands here, so the types flip: receiver must be a Composer
            // and argument an Int, or the casts throw ClassCastException. The Int is checked but
            // never read, and render always gets the changed flags 1.
            receiver as Composer
            argument as Int
            MainContent.render(1, receiver)
            // Unit is returned so that this branch, like the definition branches, yields a value
            // of type Any?.
            Unit
        }
    }
}
