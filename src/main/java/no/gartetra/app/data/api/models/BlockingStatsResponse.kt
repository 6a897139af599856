/*
 * Envelope for a blocking-stats reply: success is required, while data, error and message default
 * to null when absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
   generateAdapter = true
)
public data class BlockingStatsResponse(
   @Json(
      name = "success"
   )
   val success: Boolean,
   @Json(
      name = "data"
   )
   val data: BlockingStatsData? = null,
   @Json(
      name = "error"
   )
   val error: String? = null,
   @Json(
      name = "message"
   )
   val message: String? = null
)
