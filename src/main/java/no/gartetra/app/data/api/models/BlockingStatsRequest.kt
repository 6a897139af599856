/*
 * Request body with an optional email and a period that defaults to "24h" when omitted.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
   generateAdapter = true
)
public data class BlockingStatsRequest(
   @Json(
      name = "email"
   )
   val email: String? = null,
   @Json(
      name = "period"
   )
   val period: String = "24h"
)
