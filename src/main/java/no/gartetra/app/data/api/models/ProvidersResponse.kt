/*
 * Response listing provider statistics for a period. Every field has a default: success true,
 * seven days, zero blocks, no providers, and null error and message.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvidersResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "period_days") val periodDays: Int = 7,
    @Json(name = "total_blocks") val totalBlocks: Int = 0,
    @Json(name = "providers") val providers: List<ProviderStat> = emptyList(),
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
