package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data object for user shares information
 */
@JsonClass(generateAdapter = true)
data class UserSharesData(
    @Json(name = "user_email")
    val userEmail: String,
    
    @Json(name = "samba_username")
    val sambaUsername: String,
    
    @Json(name = "share_count")
    val shareCount: Int = 0,
    
    @Json(name = "shares")
    val shares: List<ShareInfo> = emptyList(),
    
    @Json(name = "vpn_required")
    val vpnRequired: Boolean = true,
    
    @Json(name = "vpn_note")
    val vpnNote: String = ""
)
