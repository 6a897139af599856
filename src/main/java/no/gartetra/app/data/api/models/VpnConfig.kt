package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * VPN Configuration containing WireGuard settings
 */
@JsonClass(generateAdapter = true)
data class VpnConfig(
    @Json(name = "private_key")
    val privateKey: String,
    @Json(name = "public_key")
    val publicKey: String,
    @Json(name = "endpoint")
    val endpoint: String,
    @Json(name = "address")
    val address: String,
    @Json(name = "dns")
    val dns: String,
    @Json(name = "allowed_ips")
    val allowedIps: String,
    @Json(name = "persistent_keepalive")
    val persistentKeepalive: Int = 25,
    @Json(name = "mtu")
    val mtu: Int = 1420
) {
    /**
     * Get the private key with proper base64 padding
     */
    val sanitizedPrivateKey: String
        get() = sanitizeWireGuardKey(privateKey, "private_key")
    
    /**
     * Get the public key with proper base64 padding
     */
    val sanitizedPublicKey: String
        get() = sanitizeWireGuardKey(publicKey, "public_key")
    
    /**
     * Sanitize WireGuard key - trim it, strip surplus padding and pad a 43-character key with '='
     */
    private fun sanitizeWireGuardKey(key: String, keyType: String = "key"): String {
        // Trimming first keeps surrounding whitespace out of the length checks below.
        var sanitizedKey = key.trim()
        
        // Drop trailing characters while the key is too long and ends with double padding
        while (sanitizedKey.endsWith("==") && sanitizedKey.length > 44) {
            // Each pass removes one '=' and stops at 44 characters or once fewer than two '='
            // trail. For example, 43 characters plus "===" (46) becomes 43 plus "=" (44), and a
            // longer key not ending in "==" is left as is.
            sanitizedKey = sanitizedKey.dropLast(1)
        }
        
        // A 43-character key without padding gets its single '='
        if (sanitizedKey.length == 43 && !sanitizedKey.endsWith("=")) {
            // 43 + 1 gives 44, the base64 length of a 32-byte WireGuard key.
            sanitizedKey += "="
        }
        return sanitizedKey
    }
    
    /**
     * Convert to WireGuard config format
     */
    fun toWireGuardConfig(): String {
        // trimIndent strips the shared indentation, and the field values are inserted exactly as
        // stored.
        return """
            [Interface]
            PrivateKey = $sanitizedPrivateKey
            Address = $address
            DNS = $dns
            MTU = $mtu
            
            [Peer]
            PublicKey = $sanitizedPublicKey
            Endpoint = $endpoint
            AllowedIPs = $allowedIps
            PersistentKeepalive = $persistentKeepalive
        """.trimIndent()
    }
    
    /**
     * Validate the configuration
     */
    fun validateKeys(): Boolean {
        // Each getter sanitizes again on every access.
        val pubKey = sanitizedPublicKey
        val privKey = sanitizedPrivateKey
        // Only the sanitized lengths are checked, not whether the keys decode as base64.
        return pubKey.length == 44 && privKey.length == 44
    }
}
