/*
 * Banner variants, each matched in JSON by the lowercase string in its @Json annotation.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json

/**
 * Banner variants.
 */
enum class BannerType {
    @Json(name = "info") INFO,
    @Json(name = "warning") WARNING,
    @Json(name = "promo") PROMO,
    @Json(name = "update") UPDATE,
    @Json(name = "alert") ALERT,
}
