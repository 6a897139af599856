/*
 * Fetches this device's VPN configuration and the account's device list from the API, turning each
 * HTTP response into a sealed result. Both methods first read the auth token from the settings
 * store and return NotLoggedIn without any request when it is null. A 401 response also maps to
 * NotLoggedIn. A received WireGuard config is stored through the VPN repository before Success is
 * returned, and exceptions become Error results.
 */
package app.stats2

import app.debuglog.DebugLog
import app.vpn.account.SettingsRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first
import no.gartetra.app.data.api.SkyVPNApi

class DeviceRepository(
    private val api: SkyVPNApi,
    private val sessionStore: SettingsRepository,
    private val vpnRepository: VpnRepository,
) {
    /**
     * Henter device-specifikk manuell VPN-config og lagrer den.
     */
    suspend fun fetchDeviceConfig(): DeviceConfigResult {
        return try {
            // first() takes the current token from the flow, and a null token ends the call with
            // NotLoggedIn before any request is made.
            val token = sessionStore.authToken.first()
                ?: return DeviceConfigResult.NotLoggedIn
            val currentDeviceId = sessionStore.getDeviceId()

            DebugLog.logEvent("DeviceRepository", "fetching_device_config", mapOf("device_id" to currentDeviceId))

            val response = api.getDeviceConfig()
            DebugLog.logEvent("DeviceRepository", "device_config_response", mapOf(
                "http_code" to response.code(),
                "success" to (response.body()?.success ?: false),
                "has_config" to (response.body()?.data?.wireguardConfig != null)
            ))

            // Branches are checked in order: 401 wins first, and Success needs both a 2xx code and
            // success true in the body, so HTTP 200 with success false falls to Error.
            when {
                response.code() == 401 -> DeviceConfigResult.NotLoggedIn
                response.isSuccessful && response.body()?.success == true -> {
                    // A successful reply without data returns Error directly from the function.
                    val data = response.body()?.data
                        ?: return DeviceConfigResult.Error("Server returnerte tom konfigurasjon")
                    val wgConfig = data.wireguardConfig
                    // Only whether a private key is present is logged, not the key itself.
                    DebugLog.logEvent("DeviceRepository", "config_received", mapOf(
                        "endpoint" to wgConfig.endpoint,
                        "address" to wgConfig.address,
                        "dns" to wgConfig.dns,
                        "has_private_key" to (wgConfig.privateKey.isNotEmpty())
                    ))
                    // Saving happens before Success is built, so a throw here is caught and yields
                    // Error instead of Success.
                    vpnRepository.saveManualConfig(wgConfig)
                    DeviceConfigResult.Success(wgConfig, data.device)
                }
                else -> {
                    val msg = response.body()?.message ?: "Kunne ikke hente VPN-konfigurasjon"
                    DebugLog.logError("DeviceRepository", "config_fetch_failed", msg)
                    DeviceConfigResult.Error(msg)
                }
            }
        } catch (e: Exception) {
            DebugLog.logError("DeviceRepository", "fetchDeviceConfig_exception", e.message ?: "Unknown")
            DeviceConfigResult.Error(e.message ?: "Nettverksfeil")
        }
    }

    /**
     * Hent liste over alle enheter på brukerens konto.
     */
    suspend fun fetchDevices(): DevicesResult {
        return try {
            val token = sessionStore.authToken.first()
                ?: return DevicesResult.NotLoggedIn

            val response = api.getDevices()
            when {
                response.code() == 401 -> DevicesResult.NotLoggedIn
                response.isSuccessful && response.body()?.success == true -> {
                    val data = response.body()?.data
                        ?: return DevicesResult.Error("Server returnerte tom enhets-data")
                    DevicesResult.Success(data.devices, data.maxDevices)
                }
                else -> {
                    val msg = response.body()?.message ?: "Kunne ikke hente enheter"
                    DevicesResult.Error(msg)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of the Exception catch
            // turning it into an Error.
            throw e
        } catch (e: Exception) {
            DebugLog.logError("DeviceRepository", "getDevices_failed", e.message ?: "Unknown")
            DevicesResult.Error(e.message ?: "Nettverksfeil")
        }
    }

}
