package no.gartetra.app.data.api

import android.util.Log
import no.gartetra.app.security.NativeLib
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Adds X-API-Key, X-Timestamp and X-Signature to every request except the public "/config" one;
 * the keys come from NativeLib.
 */
class ApiKeyInterceptor : Interceptor {

    // Keys are provided by native code (JNI)
    private val publicKey: String by lazy {
        NativeLib.getPublicKey()
    }

    /**
     * Lazy, so paths that skip signing never load the secret; it is read once, on the first signed
     * request.
     */
    private val secretKey: String by lazy {
        NativeLib.getSecretKey()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val path = originalRequest.url.encodedPath

        Log.d(TAG, "Intercepting request to: $path")

        // Skip auth for the config endpoint
        if (path.contains("/config") && !path.contains("/device")) {
            // Per-device config paths such as ".../devices/config" are still signed.
            Log.d(TAG, "Skipping auth for /config endpoint")
            return chain.proceed(originalRequest)
        }

        // Generate timestamp (Unix seconds)
        val timestamp = System.currentTimeMillis() / 1000

        // Get method and full path for signing
        val method = originalRequest.method
        // Both branches give the path unchanged. The encoded path is signed, e.g.
        // "/skyvpn/v1/user/a%40b" and not its decoded form.
        val apiPath = if (path.startsWith("/skyvpn/v1/")) {
            "/skyvpn/v1/" + path.substringAfter("/skyvpn/v1/", path)
        } else {
            path
        }
        Log.d(TAG, "Method: $method, API Path: $apiPath, Timestamp: $timestamp")

        // Get request body
        val body = originalRequest.body?.let { requestBody ->
            val buffer = Buffer()
            // The body is read as UTF-8; with no body, "" is signed.
            requestBody.writeTo(buffer)
            buffer.readString(charset("UTF-8"))
        } ?: ""

        // Only the length is logged, the body may carry credentials
        Log.d(TAG, "Request body: ${if (body.isEmpty()) "(empty)" else "${body.length} chars"}")

        // The signature must be made before the headers are set, because it covers the body read
        // above.
        val signature = generateSignature(method, apiPath, timestamp, body)
        Log.d(TAG, "Generated signature: ${signature}")

        Log.d(TAG, "Public key: ${publicKey.take(10)}...")

        // Build request with auth headers
        val newRequest = originalRequest.newBuilder()
            .header("X-API-Key", publicKey)
            .header("X-Timestamp", timestamp.toString())
            .header("X-Signature", signature)
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .build()

        Log.d(TAG, "Request authenticated, proceeding with headers: X-API-Key, X-Timestamp, X-Signature")
        return chain.proceed(newRequest)
    }

    /**
     * Generate HMAC-SHA256 signature
     * Signature: HMAC-SHA256 over method + path + timestamp + body, keyed with the secret key
     */
    private fun generateSignature(method: String, path: String, timestamp: Long, body: String): String {
        // There are no separators: "GET", "/skyvpn/v1/stats", 1234 and "" give
        // "GET/skyvpn/v1/stats1234".
        val message = "$method$path$timestamp$body"

        // Mac is not thread-safe, so each call gets its own instance.
        val mac = Mac.getInstance("HmacSHA256")
        val secretKeySpec = SecretKeySpec(secretKey.toByteArray(charset("UTF-8")), "HmacSHA256")
        mac.init(secretKeySpec)

        // 32 bytes become 64 lowercase hex characters.
        val signatureBytes = mac.doFinal(message.toByteArray(charset("UTF-8")))

        // Convert to hex string
        return signatureBytes.joinToString("") { formatByte(it) }
    }

    companion object {
        private const val TAG = "ApiKeyInterceptor"

        /** Two lowercase hex digits: 10 gives "0a" and -1 gives "ff". */
        fun formatByte(b: Byte): String = "%02x".format(b)
    }
}
