/*
 * Declares the Retrofit calls for config, login, devices, subscription, messages, push, banners
 * and referrals. Each is a suspend function returning Response<T>, so a failed HTTP status comes
 * back as an unsuccessful Response rather than an exception. Several login and register calls
 * appear twice on one path and differ only in the body type they serialize. When these requests
 * pass through ApiKeyInterceptor and AuthInterceptor, their paths decide which headers are added,
 * as the comments below trace.
 */
package no.gartetra.app.data.api

import no.gartetra.app.data.api.models.ApiResponse
import no.gartetra.app.data.api.models.ApplyReferralRequest
import no.gartetra.app.data.api.models.ApplyReferralResponse
import no.gartetra.app.data.api.models.AuthRequest
import no.gartetra.app.data.api.models.AuthResponse
import no.gartetra.app.data.api.models.BannerDismissResponse
import no.gartetra.app.data.api.models.BannersResponse
import no.gartetra.app.data.api.models.ConfigResponse
import no.gartetra.app.data.api.models.DeviceConfigResponse
import no.gartetra.app.data.api.models.DeviceResponse
import no.gartetra.app.data.api.models.DevicesResponse
import no.gartetra.app.data.api.models.EmailLoginRequest
import no.gartetra.app.data.api.models.LogoutRequest
import no.gartetra.app.data.api.models.LogoutResponse
import no.gartetra.app.data.api.models.MessageReadResponse
import no.gartetra.app.data.api.models.MessageReplyRequest
import no.gartetra.app.data.api.models.MessageReplyResponse
import no.gartetra.app.data.api.models.MessagesResponse
import no.gartetra.app.data.api.models.PurchaseVerifyRequest
import no.gartetra.app.data.api.models.PurchaseVerifyResponse
import no.gartetra.app.data.api.models.ReferralCodeResponse
import no.gartetra.app.data.api.models.ReferralStatsResponse
import no.gartetra.app.data.api.models.RegisterPushTokenRequest
import no.gartetra.app.data.api.models.StatsResponse
import no.gartetra.app.data.api.models.SubscriptionStatusResponse
import no.gartetra.app.data.api.models.TokenRefreshResponse
import no.gartetra.app.data.api.models.UnreadCountResponse
import no.gartetra.app.data.api.models.UpdateDeviceRequest
import no.gartetra.app.data.api.models.CyrazoAuthRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * SkyVPN API interface
 */
interface SkyVPNApi {

    // Config endpoint
    @GET("config")
    suspend fun getConfig(): Response<ConfigResponse>

    // Auth endpoints
    @POST("auth/cyrazo")
    suspend fun loginWithCyrazo(@Body request: CyrazoAuthRequest): Response<AuthResponse>

    /**
     * Same path as loginWithCyrazo; only the body type, AuthRequest here, differs.
     */
    @POST("auth/cyrazo")
    suspend fun loginWithCyrazoLegacy(@Body request: AuthRequest): Response<AuthResponse>

    /**
     * Its path contains "/auth/login", so AuthInterceptor sends it without a Bearer token.
     */
    @POST("auth/login")
    suspend fun loginWithEmail(@Body request: EmailLoginRequest): Response<AuthResponse>

    /**
     * Same endpoint as loginWithEmail, serializing AuthRequest instead of EmailLoginRequest.
     */
    @POST("auth/login")
    suspend fun loginWithEmailLegacy(@Body request: AuthRequest): Response<AuthResponse>

    /**
     * "/auth/logout" is not in AuthInterceptor's public list, so the cached Bearer token is
     * attached when one is set.
     */
    @POST("auth/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<LogoutResponse>

    /**
     * Its path contains "/register/cyrazo", so AuthInterceptor adds no token here.
     */
    @POST("register/cyrazo")
    suspend fun registerWithCyrazo(@Body request: CyrazoAuthRequest): Response<AuthResponse>

    /**
     * Same path as registerWithCyrazo, with AuthRequest as the body.
     */
    @POST("register/cyrazo")
    suspend fun registerWithCyrazoLegacy(@Body request: AuthRequest): Response<AuthResponse>

    /**
     * Has no body, so ApiKeyInterceptor signs it with an empty body string; the token to refresh
     * reaches the server only through the Authorization header from AuthInterceptor's cache.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(): Response<TokenRefreshResponse>

    // Device endpoints
    @GET("devices")
    suspend fun getDevices(): Response<DevicesResponse>

    /**
     * The id is part of the encoded path, so it is also part of the path that ApiKeyInterceptor
     * signs.
     */
    @DELETE("devices/{id}")
    suspend fun deleteDevice(@Path("id") deviceId: Long): Response<ApiResponse>

    /**
     * Same path as deleteDevice; the method and the UpdateDeviceRequest body separate the two.
     */
    @PUT("devices/{id}")
    suspend fun updateDevice(@Path("id") deviceId: Long, @Body request: UpdateDeviceRequest): Response<DeviceResponse>

    /**
     * The path contains "/config", but ApiKeyInterceptor still signs it: it is a device path.
     */
    @GET("devices/config")
    suspend fun getDeviceConfig(): Response<DeviceConfigResponse>

    // Stats endpoint
    @GET("stats")
    suspend fun getStats(): Response<StatsResponse>

    // Subscription endpoints
    @GET("subscription/status")
    suspend fun getSubscriptionStatus(): Response<SubscriptionStatusResponse>

    /**
     * Purchase data is sent in PurchaseVerifyRequest and the result comes back as
     * PurchaseVerifyResponse.
     */
    @POST("purchase/verify")
    suspend fun verifyPurchase(@Body request: PurchaseVerifyRequest): Response<PurchaseVerifyResponse>

    // Message endpoints
    @GET("messages")
    suspend fun getMessages(): Response<MessagesResponse>

    @POST("messages/{id}/read")
    suspend fun markMessageAsRead(@Path("id") messageId: Long): Response<MessageReadResponse>

    /**
     * The message being replied to is named in MessageReplyRequest rather than in the path.
     */
    @POST("messages/reply")
    suspend fun replyToMessage(@Body request: MessageReplyRequest): Response<MessageReplyResponse>

    /**
     * A plain GET that returns only the count of unread messages.
     */
    @GET("messages/unread-count")
    suspend fun getUnreadCount(): Response<UnreadCountResponse>

    // Push notification endpoints
    @POST("push/register")
    suspend fun registerPushToken(@Body request: RegisterPushTokenRequest): Response<ApiResponse>

    // Banner endpoints
    @GET("banners/active")
    suspend fun getActiveBanners(): Response<BannersResponse>

    /**
     * Like markMessageAsRead, a bodiless POST keyed by id in the path.
     */
    @POST("banners/{id}/dismiss")
    suspend fun dismissBanner(@Path("id") bannerId: Long): Response<BannerDismissResponse>

    // Referral endpoints
    @GET("referral/code")
    suspend fun getReferralCode(): Response<ReferralCodeResponse>

    /**
     * The code to apply travels in ApplyReferralRequest.
     */
    @POST("referral/apply")
    suspend fun applyReferralCode(@Body request: ApplyReferralRequest): Response<ApplyReferralResponse>

    /**
     * A parameterless GET, signed and sent with the token like other non-public paths.
     */
    @GET("referral/stats")
    suspend fun getReferralStats(): Response<ReferralStatsResponse>
}
