package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * token is the only required field; every other key may be absent or null. wireguard_config and
 * vpn_config may both arrive, and config picks one.
 */
@JsonClass(generateAdapter = true)
data class AuthData(
    @Json(name = "token") val token: String,
    @Json(name = "expires_at") val expiresAt: Long? = null,
    @Json(name = "account") val account: Account? = null,
    @Json(name = "wireguard_config") val wireguardConfig: VpnConfig? = null,
    @Json(name = "user_id") val userId: Long? = null,
    @Json(name = "user") val user: User? = null,
    @Json(name = "subscription") val subscription: Subscription? = null,
    @Json(name = "vpn_config") val vpnConfig: VpnConfig? = null
) {
    /**
     * Returns the VPN config from whichever field the server populated.
     * Prefers wireguard_config, falls back to vpn_config.
     */
    val config: VpnConfig? get() = wireguardConfig ?: vpnConfig
}
