/*
 * Wraps calls to the external stats and parental-control API in ApiResult values, and only calls
 * the API while the VPN is connected. Every public suspend method first calls isOnVpn and returns
 * UnitResult with no request when it is false. Otherwise it builds a request, logs it to Logcat
 * and DebugLog, calls ExternalStatsApi and maps the reply. Three methods also read the user email
 * from SettingsRepository first. A reply counts as success only when the HTTP status is 2xx and
 * the body's success flag is true; every method but updateBlockedServices also needs non-null
 * data. Exceptions become ErrorResult, except cancellation, which is rethrown.
 */
package app.stats2

import android.util.Log
import app.debuglog.DebugLog
import app.vpn.account.SettingsRepository
import app.vpn2.ConnectedState
import app.vpn2.VpnManager
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first
import no.gartetra.app.data.api.ExternalStatsApi
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.BlockedServicesData
import no.gartetra.app.data.api.models.BlockingStatsData
import no.gartetra.app.data.api.models.BlockingStatsRequest
import no.gartetra.app.data.api.models.DeviceSettingsData
import no.gartetra.app.data.api.models.DevicesRealtimeData
import no.gartetra.app.data.api.models.DevicesRealtimeRequest
import no.gartetra.app.data.api.models.ParentalServicesData
import no.gartetra.app.data.api.models.SecurityStatsData
import no.gartetra.app.data.api.models.SecurityStatsRequest
import no.gartetra.app.data.api.models.UpdateBlockedServicesRequest
import no.gartetra.app.data.api.models.UpdateDeviceSettingsRequest

/**
 * The constructor properties are all val and the class keeps no cache, so each call reads the VPN
 * state and the user email fresh when it is made.
 */
class ExternalStatsRepository(
    val externalApi: ExternalStatsApi,
    val skyVpnApi: SkyVPNApi,
    val vpnStateHolder: VpnManager,
    val settingsStore: SettingsRepository
) {
    /**
     * Check if VPN is connected
     */
    fun isOnVpn(): Boolean {
        // Reads the current value of connectionEvents once, with no suspension. Only a
        // ConnectedState instance (or a subtype) counts; every other state returns false.
        return vpnStateHolder.connectionEvents.value is ConnectedState
    }

    /**
     * Get blocking statistics
     * Requires VPN connection
     */
    suspend fun getBlockingStats(period: String): ApiResult<BlockingStatsData> {
        // The check runs once, before the try block. A disconnect after this point is not checked
        // again, so a later failure shows up only through the response or the catch branches.
        if (!isOnVpn()) {
            Log.d("ExternalStatsRepository", "Not on VPN, cannot access External API")
            DebugLog.logExternalApi("getBlockingStats - NOT_ON_VPN", mapOf("period" to period))
            // Returns UnitResult, not ErrorResult, so callers receive a different value for "not
            // connected" than for a failed request.
            return UnitResult
        }

        try {
            // first() suspends until userEmail emits and then stops collecting. If the flow
            // completes without emitting, first() throws NoSuchElementException, and the generic
            // catch below turns that into an ErrorResult.
            val email = settingsStore.userEmail.first()
            val request = BlockingStatsRequest(email = email, period = period)

            DebugLog.logApiRequest("EXTERNAL", "/stats/blocking", "POST", mapOf(
                "period" to period,
                "email" to email
            ))
            Log.d("ExternalStatsRepository", "Fetching blocking stats for period=$period")

            val response = externalApi.getBlockingStats(request)

            // `body()?.success == true` is false both for a null body and for a null success flag,
            // so either case goes to the error branch. For example, a 200 reply whose body has
            // success=false is treated as an error, not as data.
            return if (response.isSuccessful && response.body()?.success == true) {
                // A reply can pass the success checks and still carry no data. That case gets its
                // own "Empty response data" error instead of a SuccessResult.
                val data = response.body()?.data
                if (data != null) {
                    Log.d("ExternalStatsRepository", "Blocking stats: total=${data.totalBlocked}")
                    DebugLog.logApiResponse("EXTERNAL", "/stats/blocking", true, response.code(), mapOf(
                        "total_blocked" to data.totalBlocked,
                        "period" to period
                    ))

                    SuccessResult(data)
                } else {
                    DebugLog.logExternalCall("getBlockingStats", "Empty response data", mapOf(
                        "http_code" to response.code(),
                        "period" to period
                    ))

                    ErrorResult("Empty response data")
                }
            } else {
                // Worked example: a 503 reply with no body gives error "HTTP 503". A 200 reply
                // with success=false and error "quota" gives error "quota".
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                // The message prefers the body's `message`, then the raw error body text. OkHttp
                // lets a response body be read only once, so this is the single read of it. If
                // both are null, the ErrorResult below falls back to `error`.
                val errorMsg = response.body()?.message ?: response.errorBody()?.string()

                Log.e("ExternalStatsRepository", "Blocking stats error: $error - $errorMsg")
                DebugLog.logApiResponse("EXTERNAL", "/stats/blocking", false, response.code(), mapOf(
                    "error" to error,
                    "message" to errorMsg,
                    "period" to period
                ))

                // The first argument is the text shown to the user and the second is always
                // `error`. For a bodyless 403 with an empty error body, errorMsg is null and this
                // becomes ErrorResult("HTTP 403", "HTTP 403").
                ErrorResult(errorMsg ?: error, error)
            }
        } catch (e: CancellationException) {
            // catch (Exception) would also catch coroutine cancellation. Rethrowing it first lets
            // a cancelled caller stop, instead of receiving an ErrorResult.
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Blocking stats exception", e)
            DebugLog.logExternalCall("getBlockingStats", e.message ?: "Network error", mapOf(
                "exception" to e.javaClass.simpleName,
                "period" to period
            ))
            // Any exception with a null message is reported as "Network error", whatever its type.
            // The real class name appears only in the DebugLog entry above.
            return ErrorResult(e.message ?: "Network error")
        }
    }

    /**
     * Get security statistics
     * Requires VPN connection
     */
    suspend fun getSecurityStats(days: Int, groupBy: String): ApiResult<SecurityStatsData> {
        if (!isOnVpn()) {
            Log.d("ExternalStatsRepository", "Not on VPN, cannot access External API")
            DebugLog.logExternalApi("getSecurityStats - NOT_ON_VPN", mapOf("days" to days))
            return UnitResult
        }

        try {
            // Positional arguments: the email, then null, then days and groupBy. The null matches
            // the deviceId=null that is logged below.
            val request = SecurityStatsRequest(settingsStore.userEmail.first(), null, days, groupBy)

            DebugLog.logApiRequest("EXTERNAL", "/stats/security", "POST", mapOf(
                "days" to days,
                "groupBy" to groupBy,
                "deviceId" to null
            ))

            Log.d("ExternalStatsRepository", "Fetching security stats: deviceId=null, days=$days, groupBy=$groupBy")


            val response = externalApi.getSecurityStats(request)

            // Uses the same success rule as getBlockingStats: a 2xx status, success == true, and
            // then a separate null check on data.
            return if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data

                if (data!=null) {
                    Log.d("ExternalStatsRepository", "Security stats: totalEvents=${data.totalEvents}, threatsToday=${data.threatsBlockedToday}")
                    DebugLog.logApiResponse("EXTERNAL", "/stats/security", true, response.code(), mapOf(
                        "total_events" to data.totalEvents,
                        "threats_today" to data.threatsBlockedToday
                    ))

                    SuccessResult(data)
                } else {
                    DebugLog.logExternalCall("getSecurityStats", "Empty response data", mapOf(
                        "http_code" to response.code()
                    ))

                    ErrorResult("Empty response data")
                }
            } else {
                // When there is no body, error becomes "HTTP <code>". errorMsg then falls back to
                // the raw error body text, read once here.
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                val errorMsg = response.body()?.message ?: response.errorBody()?.string()

                Log.e("ExternalStatsRepository", "Security stats error: $error - $errorMsg")
                DebugLog.logApiResponse("EXTERNAL", "/stats/security", false, response.code(), mapOf(
                    "error" to error,
                    "message" to errorMsg
                ))

                // If neither a message nor error body text exists, both arguments are the same
                // `error` string.
                ErrorResult(errorMsg ?: error, error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Security stats exception", e)
            DebugLog.logExternalCall("getSecurityStats", e.message ?: "Network error", mapOf(
                "exception" to e.javaClass.simpleName
            ))
            return ErrorResult(e.message ?: "Network error")
        }
    }

    /**
     * Get devices realtime status
     * Requires VPN connection
     */
    suspend fun getDevicesRealtime(): ApiResult<DevicesRealtimeData> {


        // No request parameters exist, so the NOT_ON_VPN log entry carries an empty map.
        if (!isOnVpn()) {
            Log.d("ExternalStatsRepository", "Not on VPN, cannot access External API")
            DebugLog.logExternalApi("getDevicesRealtime - NOT_ON_VPN", emptyMap())
            return UnitResult
        }

        try {
            val email = settingsStore.userEmail.first()
            val request = DevicesRealtimeRequest(email)

            // A null email is logged as the literal text "null", so the map value is never null.
            DebugLog.logApiRequest("EXTERNAL", "/devices/realtime", "POST", mapOf(
                "email" to (email ?: "null")
            ))

            Log.d("ExternalStatsRepository", "Fetching devices realtime status")
            val response = externalApi.getDevicesRealtime(request)

            return if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                if (data!=null) {
                    // summary is read without a null check, so only data itself is checked for
                    // null before its fields are used.
                    Log.d("ExternalStatsRepository", "Devices realtime: total=${data.summary.totalDevices}, online=${data.summary.online}")
                    DebugLog.logApiResponse("EXTERNAL", "/devices/realtime", true, response.code(), mapOf(
                        "total_devices" to data.summary.totalDevices,
                        "online" to data.summary.online
                    ))

                    SuccessResult(data)
                } else {
                    DebugLog.logExternalCall("getDevicesRealtime", "Empty response data", mapOf(
                        "http_code" to response.code()
                    ))

                    // Like the other fetches, a successful reply with null data becomes
                    // ErrorResult with a single argument.
                    ErrorResult("Empty response data")
                }
            } else {
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                val errorMsg = response.body()?.message ?: response.errorBody()?.string()

                Log.e("ExternalStatsRepository", "Devices realtime error: $error - $errorMsg")
                DebugLog.logApiResponse("EXTERNAL", "/devices/realtime", false, response.code(), mapOf(
                    "error" to error,
                    "message" to errorMsg
                ))

                ErrorResult(errorMsg ?: error, error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Devices realtime exception", e)
            DebugLog.logExternalCall("getDevicesRealtime", e.message ?: "Network error", mapOf(
                "exception" to e.javaClass.simpleName
            ))
            return ErrorResult(e.message ?: "Network error")
        }
    }


    /**
     * Fetches settings for one device, which is chosen by the token in the request path. Unlike
     * the other fetches, the not-connected branch writes nothing to DebugLog. The whole try/catch
     * is the return expression.
     */
    suspend fun getDeviceSettings(token: String): ApiResult<DeviceSettingsData> {
        if (!isOnVpn()) {
            Log.d("ExternalStatsRepository", "Not on VPN, cannot access External API")
            return UnitResult
        }

        return try {
            // take(8) keeps at most the first eight characters. For example, "abcdef1234" is
            // logged as "abcdef12..." and a shorter token is kept whole.
            Log.d("ExternalStatsRepository", "Fetching device settings for token: ${token.take(8)}...")
            // The full token is part of the DebugLog path here and in the response entries below.
            DebugLog.logApiRequest("EXTERNAL", "/device/settings/$token", "GET", emptyMap())

            val response = externalApi.getDeviceSettings(token)

            if (response.isSuccessful && response.body()?.success == true) {
                val settings = response.body()?.data
                if (settings!=null) {
                    Log.d("ExternalStatsRepository", "Device settings: safeSearch=${settings.safeSearch}, safeYoutube=${settings.safeYoutube}, dnsProfile=${settings.dnsProfile}")
                    DebugLog.logApiResponse("EXTERNAL", "/device/settings/${token}", true, response.code(), mapOf(
                        "safe_search" to settings.safeSearch,
                        "safe_youtube" to settings.safeYoutube,
                        "dns_profile" to settings.dnsProfile
                    ))
                    SuccessResult(settings)
                } else {
                    DebugLog.logExternalCall("getDeviceSettings", "Empty response data", emptyMap())
                    ErrorResult("Empty response data")
                }
            } else {
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                // Unlike the stats methods, this never reads errorBody(). A missing message falls
                // back to `error`, so a bodyless 404 gives ErrorResult("HTTP 404", "HTTP 404").
                val errorMsg = response.body()?.message ?: error
                DebugLog.logApiResponse("EXTERNAL", "/device/settings/${token}", false, response.code(), mapOf("error" to error))
                ErrorResult(errorMsg, error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Get device settings exception", e)
            DebugLog.logExternalCall("getDeviceSettings", e.message ?: "Network error", mapOf("exception" to e.javaClass.simpleName))
            ErrorResult(e.message ?: "Network error")
        }
    }

    /**
     * Sends a PUT for the device chosen by token and returns the settings in the reply. Each of
     * the three values may be null, and each is passed unchanged into the request and the log map.
     */
    suspend fun updateDeviceSettings(
        token: String,
        safeSearch: Boolean?,
        safeYoutube: Boolean?,
        dnsProfile: String?
    ): ApiResult<DeviceSettingsData> {
        if (!isOnVpn()) {
            Log.d("ExternalStatsRepository", "Not on VPN, cannot access External API")
            DebugLog.logExternalApi("updateDeviceSettings - NOT_ON_VPN", emptyMap())
            return UnitResult
        }

        return try {
            Log.d("ExternalStatsRepository", "Updating device settings: safeSearch=$safeSearch, safeYoutube=$safeYoutube, dnsProfile=$dnsProfile")

            val request = UpdateDeviceSettingsRequest(
                safeSearch = safeSearch,
                safeYoutube = safeYoutube,
                dnsProfile = dnsProfile
            )

            DebugLog.logApiRequest("EXTERNAL", "/device/settings/$token", "PUT", mapOf(
                "safe_search" to safeSearch,
                "safe_youtube" to safeYoutube,
                "dns_profile" to dnsProfile
            ))

            val response = externalApi.updateDeviceSettings(token, request)

            // The data returned by the server is what the caller receives, not the values that
            // were sent.
            if (response.isSuccessful && response.body()?.success == true) {
                val settings = response.body()?.data
                if (settings!=null) {
                    Log.d("ExternalStatsRepository", "Device settings updated successfully")
                    // Only an "updated" flag is logged here, not the new values. The request
                    // values were already logged before the call.
                    DebugLog.logApiResponse("EXTERNAL", "/device/settings/$token", true, response.code(), mapOf("updated" to true))
                    SuccessResult(settings)
                } else {
                    DebugLog.logExternalCall("updateDeviceSettings", "Empty response data", emptyMap())
                    ErrorResult("Empty response data")
                }
            } else {
                // Uses the same error mapping as getDeviceSettings: a missing message falls back
                // to `error`, and the error body is not read.
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                val errorMsg = response.body()?.message ?: error
                DebugLog.logApiResponse("EXTERNAL", "/device/settings/$token", false, response.code(), mapOf("error" to error))
                ErrorResult(errorMsg, error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Update device settings exception", e)
            DebugLog.logExternalCall("updateDeviceSettings", e.message ?: "Network error", mapOf("exception" to e.javaClass.simpleName))
            ErrorResult(e.message ?: "Network error")
        }
    }

    /**
     * Reads the blocked-service list. The 0 is passed as the path argument and also appears in
     * every log entry for this call.
     */
    suspend fun getBlockedServices(): ApiResult<BlockedServicesData> {
        if (!isOnVpn()) {
            // The not-connected case here logs through DebugLog.logEvent under the PARENTAL
            // category, not through logExternalApi.
            DebugLog.logEvent(
                category = "PARENTAL",
                message = "getBlockedServices - NOT_ON_VPN",
                parameters = mapOf("deviceId" to 0)
            )
            return UnitResult
        }
        return try {
            Log.d("ExternalStatsRepository", "Fetching blocked services for device 0")
            DebugLog.logApiRequest("EXTERNAL", "/parental/blocked/0", "GET", mapOf("deviceId" to 0))
            val response = externalApi.getBlockedServices(0)

            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                if (data != null) {
                    Log.d("ExternalStatsRepository", "Blocked services: ${data.blockedServices.size}")
                    // The log records both the count and the service names taken from the list. An
                    // empty list logs a count of 0 and an empty name list, and it still returns
                    // SuccessResult.
                    DebugLog.logApiResponse(
                        "EXTERNAL",
                        "/parental/blocked/0",
                        true,
                        response.code(),
                        mapOf(
                            "blocked_count" to data.blockedServices.size,
                            "blocked_services" to data.blockedServices.map { it.service }
                        )
                    )
                    SuccessResult(data)
                } else {
                    DebugLog.logExternalCall("getBlockedServices", "Empty response data", mapOf("deviceId" to 0))
                    ErrorResult("Empty response data")
                }
            } else {
                // Non-success mapping: error comes from the body or "HTTP <code>", and msg falls
                // back to error, so ErrorResult always gets two non-null strings.
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                val msg = response.body()?.message ?: error
                DebugLog.logApiResponse(
                    "EXTERNAL",
                    "/parental/blocked/0",
                    false,
                    response.code(),
                    mapOf("error" to error, "deviceId" to 0)
                )
                ErrorResult(msg, error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Blocked services exception", e)
            DebugLog.logExternalCall(
                "getBlockedServices",
                e.message ?: "Network error",
                mapOf("deviceId" to 0, "exception" to e.javaClass.simpleName)
            )
            ErrorResult(e.message ?: "Network error")
        }
    }

    /**
     * Fetches the catalogue of parental services that can be blocked. Its ids are logged on success
     * for comparison with the blocked list.
     */
    suspend fun getParentalServices(): ApiResult<ParentalServicesData> {
        // Has the same gate as getBlockedServices but sends an empty parameter map to logEvent.
        if (!isOnVpn()) {
            DebugLog.logEvent("PARENTAL", "getParentalServices - NOT_ON_VPN", emptyMap())
            return UnitResult
        }
        return try {
            Log.d("ExternalStatsRepository", "Fetching parental services")
            DebugLog.logApiRequest("EXTERNAL", "/parental/services", "GET", emptyMap())
            // Takes no arguments: the whole catalogue is fetched in one call, with no paging in
            // this method.
            val response = externalApi.getParentalServices()

            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                if (data != null) {
                    Log.d("ExternalStatsRepository", "Parental services: ${data.services.size} available")
                    DebugLog.logApiResponse(
                        "EXTERNAL",
                        "/parental/services",
                        true,
                        response.code(),
                        mapOf("services_count" to data.services.size, "services" to data.services.map { it.id })
                    )
                    SuccessResult(data)
                } else {
                    DebugLog.logExternalCall("getParentalServices", "Empty response data", emptyMap())
                    ErrorResult("Empty response data")
                }
            } else {
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                val msg = response.body()?.message ?: error
                DebugLog.logApiResponse(
                    "EXTERNAL",
                    "/parental/services",
                    false,
                    response.code(),
                    mapOf("error" to error)
                )
                // Uses the same two-string error result as the other parental methods.
                ErrorResult(msg, error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Parental services exception", e)
            DebugLog.logExternalCall(
                "getParentalServices",
                e.message ?: "Network error",
                mapOf("exception" to e.javaClass.simpleName)
            )
            ErrorResult(e.message ?: "Network error")
        }
    }

    /**
     * Sends the new blocked-service list and reduces the reply to SuccessResult(true). The body's
     * data is never read, so the caller gets no updated list back.
     */
    suspend fun updateBlockedServices(services: List<String>): ApiResult<Boolean> {
        // The not-connected return writes no log entry of any kind.
        if (!isOnVpn()) return UnitResult
        return try {
            // The list is passed as given. An empty list is sent as an empty list, with no check
            // on its size or for duplicates.
            val request = UpdateBlockedServicesRequest(0, services)
            Log.d("ExternalStatsRepository", "Updating blocked services for device 0: $services")
            val response = externalApi.updateBlockedServices(request)

            // Only the status and the success flag decide the outcome here; a null data field does
            // not cause an error.
            if (response.isSuccessful && response.body()?.success == true) {
                Log.d("ExternalStatsRepository", "Blocked services updated successfully")
                SuccessResult(true)
            } else {
                // On failure the same two-string ErrorResult is built, but nothing is written to
                // DebugLog, only to the return value.
                val error = response.body()?.error ?: "HTTP ${response.code()}"
                val msg = response.body()?.message ?: error
                ErrorResult(msg, error)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown here as in every other method, so only non-cancellation
            // exceptions become ErrorResult.
            throw e
        } catch (e: Exception) {
            Log.e("ExternalStatsRepository", "Update blocked services exception", e)
            // The exception goes to Logcat only. Callers see its message, or "Network error" when
            // it has none.
            ErrorResult(e.message ?: "Network error")
        }
    }
}
