/*
 * Wraps a Koin lookup as a zero-argument function. Each call to invoke fetches, from the global
 * Koin container, the type that id picks. The instance is therefore resolved at call time, not
 * when the provider is built.
 */
package app.update

import app.vpn.account.SettingsRepository
import app.vpn.network.NetworkMonitor
import app.vpn2.VpnManager
import bugreport.ErrorReporter
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

// Resolves one dependency from the Koin root scope; `id` selects which one.
internal class DependencyProvider(
    component: KoinComponent,
    @JvmField val id: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Several ids share a type. Ids 0, 1 and 10 give SettingsRepository; 2 gives
        // ErrorReporter; 3, 4, 7, 9 and 11 give VpnManager; 5, 6 and 8 give NetworkMonitor. Any
        // other id, including 12 or a negative one, also falls to NetworkMonitor.
        return when (id) {
            0 -> GlobalContext.get().get<SettingsRepository>()
            1 -> GlobalContext.get().get<SettingsRepository>()
            2 -> GlobalContext.get().get<ErrorReporter>()
            3 -> GlobalContext.get().get<VpnManager>()
            4 -> GlobalContext.get().get<VpnManager>()
            5 -> GlobalContext.get().get<NetworkMonitor>()
            6 -> GlobalContext.get().get<NetworkMonitor>()
            7 -> GlobalContext.get().get<VpnManager>()
            8 -> GlobalContext.get().get<NetworkMonitor>()
            9 -> GlobalContext.get().get<VpnManager>()
            10 -> GlobalContext.get().get<SettingsRepository>()
            11 -> GlobalContext.get().get<VpnManager>()
            else -> GlobalContext.get().get<NetworkMonitor>()
        }
    }
}
