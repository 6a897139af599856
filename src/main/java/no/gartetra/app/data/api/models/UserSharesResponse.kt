package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response containing user shares data
 */
@JsonClass(generateAdapter = true)
data class UserSharesResponse(
    @Json(name = "success")
    val success: Boolean,
    
    @Json(name = "data")
    val data: UserSharesData? = null,
    
    @Json(name = "error")
    val error: String? = null,
    
    @Json(name = "message")
    val message: String? = null
)
