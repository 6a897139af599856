/*
 * Exercises ParentalControlViewModel against a local StubServer. It covers setting, checking and
 * removing the parental PIN through SettingsRepository, and loading and saving blocked services
 * and device safety settings through ExternalStatsRepository. Clients use the base URLs the server
 * publishes as system properties and have no interceptors. One VpnManager is shared, so a test can
 * mark the VPN connected before the repository is used.
 */
package app.parentalcontrol

import androidx.datastore.preferences.core.edit
import app.stats2.ExternalStatsRepository
import app.stats2.SuccessResult
import app.stats2.VpnRepository
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import app.vpn2.ConnectedState
import app.vpn2.VpnManager
import app.vpn2.VpnStatusStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.StubServer

/** Parental control's PIN and save, against the replacement external server. */
@RunWith(RobolectricTestRunner::class)
class ParentalControlTest {
    private val server = StubServer().apply { start(); setSystemProperties() }
    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsRepository(context)
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    /**
     * The property is read when the field initialiser runs, so the server must already have
     * published it; this holds because the server field is declared first.
     */
    private fun retrofit(key: String) = Retrofit.Builder().baseUrl(System.getProperty(key))
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    private val mainApi = retrofit("gartetra.api.baseUrl").create(SkyVPNApi::class.java)
    private val vpn = VpnManager(context, settings, VpnRepository(mainApi, settings, SecureStorage(context)), VpnStatusStore(context, settings))
    private val repository = ExternalStatsRepository(retrofit("gartetra.api.externalBaseUrl").create(ExternalStatsApi::class.java), mainApi, vpn, settings)

    @After
    fun stop() = server.stop()

    @Test
    fun pinIsSetThenOnlyTheRightPinUnlocksAndDisablingRemovesIt() = runBlocking {
        // A fresh view model for each step makes the lock depend on the stored PIN hash, not on
        // in-memory state.
        setPin(ParentalControlViewModel(repository, settings), "4321")
        val locked = ParentalControlViewModel(repository, settings)
        // A wrong PIN must leave the view model locked.
        verifyPin(locked, "1111")
        assertFalse(locked.unlocked)
        verifyPin(locked, "4321")
        assertTrue(locked.unlocked)

        // Disabling removes the stored hash, so a new view model with no PIN unlocks without any
        // PIN being entered.
        disablePin(locked)
        assertNull(settings.parentalPinHash.first())
        val open = ParentalControlViewModel(repository, settings)
        unlockIfNoPin(open)
        assertTrue(open.unlocked)
    }

    @Test
    fun saveSendsTheChosenServicesAndSafetySettings() = runBlocking {
        // The VPN is marked connected and a device token is written straight into the DataStore
        // before the view model is created.
        vpn.eventFlow.value = ConnectedState
        settings.dataStore.edit { it[SettingsRepository.DEVICE_TOKEN] = "token-1" }
        val viewModel = ParentalControlViewModel(repository, settings)
        // Settings that fail to load (an unknown device) end in an error, not in defaults a save would write.
        loadServices(viewModel)
        assertTrue(viewModel.mutableUiState.value is ParentalControlUiState.ErrorState)

        // Writing settings for the token gives the server a device record, so the second load
        // succeeds.
        repository.updateDeviceSettings("token-1", false, false, "default")
        loadServices(viewModel)
        val loaded = viewModel.mutableUiState.value as ParentalControlUiState.SuccessState
        val chosen = loaded.services.first().id

        // Only the chosen service is blocked, and both safety switches are turned on, in a copy of
        // the loaded state that is passed to save.
        saveSettings(viewModel, loaded.copy(
            services = loaded.services.map { it.withBlocked(it.id == chosen) },
            safetySettings = SafetySettings(safeSearch = true, safeYoutube = true),
        ))

        assertEquals(true, (viewModel.mutableUiState.value as ParentalControlUiState.SuccessState).lastSaveSuccess)
        // The server's blocked list must contain exactly the chosen id, and none of the services
        // left unblocked.
        assertEquals(listOf(chosen), (repository.getBlockedServices() as SuccessResult).data.blockedServices.map { it.service })
        val device = (repository.getDeviceSettings("token-1") as SuccessResult).data
        // The safety switches are read back from the server's device settings, not from view model
        // state.
        assertTrue(device.safeSearch && device.safeYoutube)
    }
}
