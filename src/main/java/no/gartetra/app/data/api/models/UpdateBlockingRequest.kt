/*
 * Holds an optional list of blocklist strings and two optional flags. Every field defaults to
 * null, so the JSON may omit any key.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBlockingRequest(
    @Json(name = "blocklists")
    val blocklists: List<String>? = null,
    
    @Json(name = "safe_search")
    val safeSearch: Boolean? = null,
    
    @Json(name = "safe_youtube")
    val safeYoutube: Boolean? = null
)
