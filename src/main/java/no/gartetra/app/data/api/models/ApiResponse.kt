/*
 * Generic API reply: a required success flag plus an optional message, an error code read from the
 * code name, and an untyped data map.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse(
    @Json(name = "success")
    val success: Boolean,
    
    @Json(name = "message")
    val message: String? = null,
    
    @Json(name = "code")
    val errorCode: String? = null,
    
    @Json(name = "data")
    val data: Map<String, Any>? = null
)
