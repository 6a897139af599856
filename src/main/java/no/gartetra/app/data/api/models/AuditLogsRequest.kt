/*
 * Audit-log query parameters: three optional strings, plus days and limit, which default to 7 and
 * 50.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuditLogsRequest(
    val email: String? = null,
    val action: String? = null,
    val source: String? = null,
    val days: Int = 7,
    val limit: Int = 50,
)
