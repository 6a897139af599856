/*
 * Holds one device's VPN settings as the API sends them: name, VPN address, allowed ranges and
 * peer line, plus two instruction texts that default to empty strings.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllowedIpsData(
    @Json(name = "device_name")
    val deviceName: String,
    
    @Json(name = "vpn_ip")
    val vpnIp: String,
    
    @Json(name = "allowed_ips")
    val allowedIps: String,
    
    @Json(name = "peer_line")
    val peerLine: String,
    
    @Json(name = "instruction")
    val instruction: String = "",
    
    @Json(name = "full_instruction")
    val fullInstruction: String = ""
)
