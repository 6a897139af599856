package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response envelope for a list of banners.
 */
@JsonClass(generateAdapter = true)
data class BannersResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: List<Banner>? = null,
    @Json(name = "message") val message: String? = null,
)
