/*
 * Declares the Retrofit calls for the device, statistics, blocking and parental-control endpoints.
 * Retrofit generates the implementation and resolves each relative path against the base URL of
 * the instance that creates it. Each method is a suspend function returning Response<T>, so an
 * HTTP error status does not throw: callers check isSuccessful() and then read body() or
 * errorBody(). Path values such as token and email are substituted into the URL and
 * percent-encoded by Retrofit. Query values are appended as device_id, and @Body objects are
 * serialized to the request body by the instance's converter.
 */
package no.gartetra.app.data.api

import no.gartetra.app.data.api.models.AddDeviceRequest
import no.gartetra.app.data.api.models.AddDeviceResponse
import no.gartetra.app.data.api.models.AllowedIpsResponse
import no.gartetra.app.data.api.models.ApiStatusResponse
import no.gartetra.app.data.api.models.ApplyPresetRequest
import no.gartetra.app.data.api.models.ApplyPresetResponse
import no.gartetra.app.data.api.models.AuditLogsRequest
import no.gartetra.app.data.api.models.AuditLogsResponse
import no.gartetra.app.data.api.models.BlockedServicesResponse
import no.gartetra.app.data.api.models.BlockingStatsRequest
import no.gartetra.app.data.api.models.BlockingStatsResponse
import no.gartetra.app.data.api.models.BlocklistRuleRequest
import no.gartetra.app.data.api.models.BlocklistRuleResponse
import no.gartetra.app.data.api.models.CreateParentalFilterRequest
import no.gartetra.app.data.api.models.CreateParentalFilterResponse
import no.gartetra.app.data.api.models.DeviceBlockingResponse
import no.gartetra.app.data.api.models.DeviceCategoriesRequest
import no.gartetra.app.data.api.models.DeviceConnectionsResponse
import no.gartetra.app.data.api.models.DeviceSecurityResponse
import no.gartetra.app.data.api.models.DeviceStatusResponse
import no.gartetra.app.data.api.models.DevicesRealtimeRequest
import no.gartetra.app.data.api.models.DevicesRealtimeResponse
import no.gartetra.app.data.api.models.DevicesStatusRequest
import no.gartetra.app.data.api.models.DevicesStatusResponse
import no.gartetra.app.data.api.models.DnsVolumeRequest
import no.gartetra.app.data.api.models.DnsVolumeResponse
import no.gartetra.app.data.api.models.ExtDeviceConfigRequest
import no.gartetra.app.data.api.models.ExtDeviceConfigResponse
import no.gartetra.app.data.api.models.ExtDeviceQrResponse
import no.gartetra.app.data.api.models.GenericApiResponse
import no.gartetra.app.data.api.models.GetDeviceSettingsResponse
import no.gartetra.app.data.api.models.ListDevicesRequest
import no.gartetra.app.data.api.models.ListDevicesResponse
import no.gartetra.app.data.api.models.ParentalFiltersResponse
import no.gartetra.app.data.api.models.ParentalServicesResponse
import no.gartetra.app.data.api.models.ProvidersRequest
import no.gartetra.app.data.api.models.ProvidersResponse
import no.gartetra.app.data.api.models.SecurityStatsRequest
import no.gartetra.app.data.api.models.SecurityStatsResponse
import no.gartetra.app.data.api.models.SummaryRequest
import no.gartetra.app.data.api.models.SummaryResponse
import no.gartetra.app.data.api.models.TopBlockedPerUserRequest
import no.gartetra.app.data.api.models.TrendsRequest
import no.gartetra.app.data.api.models.TrendsResponse
import no.gartetra.app.data.api.models.UpdateBlockedServicesRequest
import no.gartetra.app.data.api.models.UpdateBlockedServicesResponse
import no.gartetra.app.data.api.models.UpdateBlockingRequest
import no.gartetra.app.data.api.models.UpdateDeviceSettingsRequest
import no.gartetra.app.data.api.models.UpdateDeviceSettingsResponse
import no.gartetra.app.data.api.models.UserInfoResponse
import no.gartetra.app.data.api.models.UserQuotaResponse
import no.gartetra.app.data.api.models.UserSharesResponse
import no.gartetra.app.data.api.models.UserStatsRequest
import no.gartetra.app.data.api.models.UserStatsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * External stats API
 */
interface ExternalStatsApi {

    // ===== Health & Status =====

    @GET("status")
    suspend fun getApiStatus(): Response<ApiStatusResponse>

    // ===== Smart DNS Allowed IPs =====

    @GET("device/{token}/allowed-ips")
    suspend fun getAllowedIps(@Path("token") token: String): Response<AllowedIpsResponse>

    // ===== User Information =====

    @GET("user/{email}")
    suspend fun getUser(@Path("email") email: String): Response<UserInfoResponse>

    /**
     * The email is placed into the path as a single segment, so Retrofit percent-encodes
     * characters such as "/" rather than letting them split the path.
     */
    @GET("user/{email}/quota")
    suspend fun getUserQuota(@Path("email") email: String): Response<UserQuotaResponse>

    /**
     * Same path scheme as getUserQuota, with "/shares" appended after the encoded email.
     */
    @GET("user/{email}/shares")
    suspend fun getUserShares(@Path("email") email: String): Response<UserSharesResponse>

    // ===== Device Listing =====

    @POST("devices")
    suspend fun listDevices(@Body request: ListDevicesRequest): Response<ListDevicesResponse>

    /**
     * Uses POST with a JSON body instead of a path value, so the devices to query are chosen by
     * fields of DevicesStatusRequest.
     */
    @POST("devices/status")
    suspend fun getDevicesStatus(@Body request: DevicesStatusRequest): Response<DevicesStatusResponse>

    // ===== Device Management =====

    @POST("devices/add")
    suspend fun addDevice(@Body request: AddDeviceRequest): Response<AddDeviceResponse>

    // ===== Device Config & QR =====

    @POST("device/config")
    suspend fun getDeviceConfig(@Body request: ExtDeviceConfigRequest): Response<ExtDeviceConfigResponse>

    /**
     * Takes the same request type as getDeviceConfig, so one ExtDeviceConfigRequest value can be
     * sent to both config and QR.
     */
    @POST("device/qr")
    suspend fun getDeviceQr(@Body request: ExtDeviceConfigRequest): Response<ExtDeviceQrResponse>

    // ===== Device Privacy Settings (per-device) =====

    @GET("device/{token}")
    suspend fun getDeviceSettings(@Path("token") token: String): Response<GetDeviceSettingsResponse>

    /**
     * Same path as getDeviceSettings; only the HTTP method (PUT instead of GET) and the body tell
     * the two calls apart.
     */
    @PUT("device/{token}")
    suspend fun updateDeviceSettings(
        @Path("token") token: String,
        @Body request: UpdateDeviceSettingsRequest
    ): Response<UpdateDeviceSettingsResponse>

    // ===== Device Real-time Status =====

    @GET("device/{token}/status")
    suspend fun getDeviceStatus(@Path("token") token: String): Response<DeviceStatusResponse>

    /**
     * Token-scoped GET with no body, sharing the device/{token} prefix with the status and
     * security calls.
     */
    @GET("device/{token}/connections")
    suspend fun getDeviceConnections(@Path("token") token: String): Response<DeviceConnectionsResponse>

    /**
     * Security events for the one device named by token; nothing beyond the path is sent.
     */
    @GET("device/{token}/security")
    suspend fun getDeviceSecurityEvents(@Path("token") token: String): Response<DeviceSecurityResponse>

    // ===== Statistics (POST with JSON body) =====

    @POST("stats/summary")
    suspend fun getSummary(@Body request: SummaryRequest): Response<SummaryResponse>

    /**
     * Like the other stats calls, the filter is sent as a POST body rather than as query
     * parameters.
     */
    @POST("stats/providers")
    suspend fun getProviderStats(@Body request: ProvidersRequest): Response<ProvidersResponse>

    /**
     * Trend data is returned as TrendsResponse; the range it covers comes from TrendsRequest.
     */
    @POST("stats/trends")
    suspend fun getTrends(@Body request: TrendsRequest): Response<TrendsResponse>

    /**
     * The response is parsed into DnsVolumeResponse, the same type used by getDnsVolume and
     * getTopBlockedPerUser, so changing that class changes what all three calls can read.
     */
    @POST("stats/device-categories")
    suspend fun getDeviceCategories(@Body request: DeviceCategoriesRequest): Response<DnsVolumeResponse>

    /**
     * Same response class as getDeviceCategories and getTopBlockedPerUser.
     */
    @POST("stats/dns-volume")
    suspend fun getDnsVolume(@Body request: DnsVolumeRequest): Response<DnsVolumeResponse>

    /**
     * The path has three segments under stats, so it does not clash with the devices/status call
     * above.
     */
    @POST("stats/devices/realtime")
    suspend fun getDevicesRealtime(@Body request: DevicesRealtimeRequest): Response<DevicesRealtimeResponse>

    // ===== Blocking Stats =====

    @POST("stats/blocking")
    suspend fun getBlockingStats(@Body request: BlockingStatsRequest): Response<BlockingStatsResponse>

    /**
     * Security counterpart of getBlockingStats, with its own request and response types.
     */
    @POST("stats/security")
    suspend fun getSecurityStats(@Body request: SecurityStatsRequest): Response<SecurityStatsResponse>

    /**
     * Lives under user rather than stats, unlike the surrounding statistics calls.
     */
    @POST("user/stats")
    suspend fun getUserStats(@Body request: UserStatsRequest): Response<UserStatsResponse>

    /**
     * Reuses DnsVolumeResponse again, so its JSON must fit the fields of that class.
     */
    @POST("stats/top-blocked-per-user")
    suspend fun getTopBlockedPerUser(@Body request: TopBlockedPerUserRequest): Response<DnsVolumeResponse>

    /**
     * Audit entries are returned as AuditLogsResponse, selected by the fields of AuditLogsRequest.
     */
    @POST("stats/audit")
    suspend fun getAuditLogs(@Body request: AuditLogsRequest): Response<AuditLogsResponse>

    // ===== Per-Device Blocking (Advanced) =====

    @GET("device/{token}/blocking")
    suspend fun getDeviceBlocking(@Path("token") token: String): Response<DeviceBlockingResponse>

    /**
     * Both the GET and the PUT on this path return DeviceBlockingResponse, so the caller gets the
     * updated blocking state back in the same shape it reads it.
     */
    @PUT("device/{token}/blocking")
    suspend fun updateDeviceBlocking(
        @Path("token") token: String,
        @Body request: UpdateBlockingRequest
    ): Response<DeviceBlockingResponse>

    // ===== Blocklist Management =====

    @GET("parental/blocklist")
    suspend fun getBlockedServices(@Query("device_id") deviceId: Int): Response<BlockedServicesResponse>

    /**
     * This call and addBlocklistRule POST to the same path; only the serialized body type differs
     * between them.
     */
    @POST("parental/blocklist")
    suspend fun updateBlockedServices(@Body request: UpdateBlockedServicesRequest): Response<UpdateBlockedServicesResponse>

    /**
     * Same endpoint as updateBlockedServices, so which operation runs depends on the fields in
     * BlocklistRuleRequest.
     */
    @POST("parental/blocklist")
    suspend fun addBlocklistRule(@Body request: BlocklistRuleRequest): Response<BlocklistRuleResponse>

    /**
     * Removes a rule by its integer id in the path and returns only a generic result object.
     */
    @DELETE("parental/blocklist/{ruleId}")
    suspend fun removeBlocklistRule(@Path("ruleId") ruleId: Int): Response<GenericApiResponse>

    // ===== Parental Controls =====

    @GET("parental/filters")
    suspend fun getParentalFilters(@Query("device_id") deviceId: Int): Response<ParentalFiltersResponse>

    /**
     * The GET on this path filters by the device_id query, while the POST carries its data in
     * CreateParentalFilterRequest.
     */
    @POST("parental/filters")
    suspend fun createParentalFilter(@Body request: CreateParentalFilterRequest): Response<CreateParentalFilterResponse>

    /**
     * No path, query or body values, so every caller gets the same list.
     */
    @GET("parental/services")
    suspend fun getParentalServices(): Response<ParentalServicesResponse>

    /**
     * Applies a preset described by ApplyPresetRequest and returns ApplyPresetResponse.
     */
    @POST("parental/presets")
    suspend fun applyParentalPreset(@Body request: ApplyPresetRequest): Response<ApplyPresetResponse>
}
