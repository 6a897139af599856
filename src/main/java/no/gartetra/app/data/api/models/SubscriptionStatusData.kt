package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Subscription status response data.
 *
 * The `status` field is the primary indicator: "active", "trial", "expired", "cancelled".
 * The `type` field also marks a trial when it is "trial".
 */
@JsonClass(generateAdapter = true)
data class SubscriptionStatusData(
    /** Subscription status: "active", "trial", "expired", "cancelled" */
    @Json(name = "status")
    val status: String,

    /** Subscription type, e.g. "trial" */
    @Json(name = "type")
    val type: String? = null,

    /** Expiry/end date */
    @Json(name = "expires_at")
    val expiresAt: String? = null,

    /** Days remaining in trial */
    @Json(name = "trial_days_remaining")
    val trialDaysRemaining: Int = 0,

    /** Days remaining on paid subscription */
    @Json(name = "days_remaining")
    val daysRemaining: Int = 0,

    /** Whether auto-renewal is enabled */
    @Json(name = "auto_renew")
    val autoRenew: Boolean = false,

    /** Payment method */
    @Json(name = "payment_method")
    val paymentMethod: String? = null,

    /** Whether user can upgrade from current plan */
    @Json(name = "can_upgrade")
    val canUpgrade: Boolean = false,

    /** Nested feature access flags */
    @Json(name = "features")
    val features: SubscriptionFeatures? = null,

    /** Legacy active flag; takes precedence over the status when present */
    @Json(name = "is_active")
    val isActiveLegacy: Boolean? = null,

    /** Whether an upgrade prompt should be shown */
    @Json(name = "show_upgrade_prompt")
    val showUpgradePrompt: Boolean = false,

    /** Web purchase URL */
    @Json(name = "purchase_url")
    val purchaseUrl: String? = null
) {
    /** Whether the subscription/trial is currently active */
    val isActive: Boolean
        get() = isActiveLegacy ?: (status == "active" || status == "trial")

    /** Whether this is a trial period */
    val isTrial: Boolean
        get() = status == "trial" || type == "trial"

    /** Whether the subscription has expired */
    val isExpired: Boolean
        get() = status == "expired" || status == "cancelled"

    /** Days remaining (trial or paid) */
    val effectiveDaysRemaining: Int
        get() = if (trialDaysRemaining > 0) trialDaysRemaining else daysRemaining
}
