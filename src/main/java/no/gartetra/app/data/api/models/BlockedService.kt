/*
 * A Moshi-generated adapter maps one JSON service entry onto this class, and each of its four keys
 * is required and non-null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockedService(
    @Json(name = "service")
    val service: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "category")
    val category: String,

    @Json(name = "enabled")
    val enabled: Boolean
)
