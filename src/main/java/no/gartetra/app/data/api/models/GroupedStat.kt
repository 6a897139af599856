/*
 * Holds a group name and its count, read from group_name and count.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupedStat(
    @Json(name = "group_name") val groupName: String,
    @Json(name = "count") val count: Int
)
