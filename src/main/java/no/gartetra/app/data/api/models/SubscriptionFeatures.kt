/*
 * Moshi model of plan feature flags plus a device limit.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys missing from the JSON take these defaults: five devices, with kill switch, split tunneling
 * and custom DNS all enabled.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionFeatures(
    @Json(name = "max_devices") val maxDevices: Int = 5,
    @Json(name = "kill_switch") val killSwitch: Boolean = true,
    @Json(name = "split_tunneling") val splitTunneling: Boolean = true,
    @Json(name = "custom_dns") val customDns: Boolean = true
)
