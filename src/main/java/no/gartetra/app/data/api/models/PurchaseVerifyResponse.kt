/*
 * Wraps a verification reply: a required success flag, plus optional data and message that are
 * null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseVerifyResponse(
    @param:Json(name = "success") val success: Boolean,
    @param:Json(name = "data") val data: PurchaseVerifyData? = null,
    @param:Json(name = "message") val message: String? = null,
)
