/*
 * Holds a blocklist-rule API reply: a required success flag, plus an optional rule, message and
 * error that default to null.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlocklistRuleResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "rule") val rule: BlocklistRule? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
