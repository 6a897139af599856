package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Banner message from the server.
 */
@JsonClass(generateAdapter = true)
data class Banner(
    @Json(name = "id")
    val id: Long,

    @Json(name = "title")
    val title: String,

    @Json(name = "message")
    val message: String,

    @Json(name = "type")
    val type: BannerType = BannerType.INFO,

    @Json(name = "action_url")
    val actionUrl: String? = null,

    @Json(name = "action_text")
    val actionText: String? = null,

    @Json(name = "dismissible")
    val dismissible: Boolean = true,

    @Json(name = "image_url")
    val imageUrl: String? = null,

    @Json(name = "priority")
    val priority: Int = 0,

    @Json(name = "expires_at")
    val expiresAt: String? = null,

    @Json(name = "created_at")
    val createdAt: String? = null
)
