/*
 * Holds one user record read from JSON, mapping snake_case keys to properties; device_count
 * defaults to 0 and is_active to true.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoData(
    @Json(name = "id") val id: Int,
    @Json(name = "email") val email: String,
    @Json(name = "name") val name: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "device_count") val deviceCount: Int = 0,
    @Json(name = "is_active") val isActive: Boolean = true,
)
