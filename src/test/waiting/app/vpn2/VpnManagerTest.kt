package app.vpn2

import android.content.pm.PackageInfo
import androidx.datastore.preferences.core.edit
import app.vpn.account.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class VpnManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val vpn = TestVpn(context)

    @Test
    fun connectWithoutConfigThenConnectAndDisconnect() = runBlocking {
        vpn.repository.clearPrivateKey()
        val seen = Collections.synchronizedList(mutableListOf<ManagerState>())
        val recorder = launch(Dispatchers.Unconfined) { vpn.manager.events.collect { seen += it } }

        assertFalse(vpn.manager.connect())
        vpn.repository.saveManualConfig(vpn.config)
        assertTrue(vpn.manager.connect())
        withTimeout(5_000) { vpn.manager.events.first { it is ConnectedState } }
        assertTrue(vpn.manager.disconnect())
        recorder.cancel()

        assertEquals(
            listOf(DisconnectedState, ErrorEvent("Ingen VPN-konfigurasjon funnet"), ConnectingState, ConnectedState, DisconnectedState),
            seen
        )
    }

    @Test
    fun tunnelConfigFromSavedConfig() = runBlocking {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "no.bank.app" })
        vpn.settings.dataStore.edit {
            it[SettingsRepository.SPLIT_TUNNELING_ENABLED] = true
            it[SettingsRepository.EXCLUDED_APPS] = "no.bank.app,not.installed"
        }
        vpn.repository.saveManualConfig(vpn.config.copy(address = "10.8.0.2/32, 10.9.0.2/32", allowedIps = "0.0.0.0/1, 128.0.0.0/1"))

        val built = vpn.manager.buildConfig(vpn.repository.loadConfig()!!)

        assertEquals("[10.8.0.2/32, 10.9.0.2/32]", built.`interface`.addresses.toString())
        assertEquals("[/10.8.0.1]", built.`interface`.dnsServers.toString())
        assertEquals(setOf("no.bank.app"), built.`interface`.excludedApplications)
        assertEquals("[0.0.0.0/1, 128.0.0.0/1]", built.peers.single().allowedIps.toString())
        assertEquals("127.0.0.1:51820", built.peers.single().endpoint.get().toString())
    }
}
