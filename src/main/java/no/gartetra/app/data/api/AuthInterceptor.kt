package no.gartetra.app.data.api

import app.vpn.account.SettingsRepository
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicReference

/**
 * Adds a Bearer token to requests outside the public endpoints
 */
class AuthInterceptor(
    private val preferencesManager: SettingsRepository
) : Interceptor {

    /**
     * The token is kept in memory only. No Authorization header is sent until updateCachedToken
     * has set it.
     */
    private val cachedToken = AtomicReference<String?>(null)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val path = originalRequest.url.encodedPath

        // Skip auth for public endpoints
        if (PUBLIC_ENDPOINTS.any { path.contains(it) }) {
            return chain.proceed(originalRequest)
        }

        // Add Bearer token if available
        val token = cachedToken.get()
        // A null or empty token sends the request unchanged, not with an empty Bearer.
        val newRequest = if (!token.isNullOrEmpty()) {
            originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            originalRequest
        }

        return chain.proceed(newRequest)
    }

    /**
     * Get cached token for synchronous access
     */
    fun getCachedToken(): String? {
        return cachedToken.get()
    }

    /**
     * Update cached token
     */
    fun updateCachedToken(token: String?) {
        cachedToken.set(token)
    }

    /**
     * ApiKeyInterceptor skips signing only for "/config" paths outside the device paths.
     */
    companion object {
        // Endpoints sent without a Bearer token; the app config (GET config) is public, the
        // device's own config (devices/config) is not.
        private val PUBLIC_ENDPOINTS = listOf(
            "/v1/config",
            "/register/cyrazo",
            "/auth/cyrazo",
            "/auth/login"
        )
    }
}
