package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote config.
 * Allows remote feature management and maintenance mode.
 */
@JsonClass(generateAdapter = true)
data class AppConfig(
    @Json(name = "trial_days") val trialDays: Int = 7,
    @Json(name = "show_referral_banner") val showReferralBanner: Boolean = true,
    @Json(name = "min_android_version") val minAndroidVersion: Int = 26,
    @Json(name = "maintenance_mode") val maintenanceMode: Boolean = false,
    @Json(name = "maintenance_message") val maintenanceMessage: String = "",
    @Json(name = "feature_auto_connect") val featureAutoConnect: Boolean = true,
    @Json(name = "feature_widget") val featureWidget: Boolean = true,
    @Json(name = "vpn_endpoint") val vpnEndpoint: String = "tunnel.provider.example:51820",
    @Json(name = "purchase_enabled") val purchaseEnabled: Boolean = true,
    @Json(name = "force_update_version") val forceUpdateVersion: String = "1.0.0",
    @Json(name = "support_email") val supportEmail: String = "support@provider.example",
    @Json(name = "privacy_url") val privacyUrl: String = "https://provider.example/personvern/",
    @Json(name = "terms_url") val termsUrl: String = "https://provider.example/vilkar/"
)
