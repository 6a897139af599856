/*
 * Reads and writes SecurityStatsData, using one sub-adapter per value type. The three ints share a
 * single adapter. In fromJson, each local starts at the data class default or at null, gets
 * overwritten when its key appears, and then falls back once more when the object is built. An
 * explicit JSON null for any known key is an error, unknown keys are skipped, and toJson writes
 * all seven keys every time.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecurityStatsDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecurityStatsData>() {
  /**
   * The position of each name must match the when branches in fromJson, for example index 3 is
   * "statistics".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("period_days", "total_events",
      "grouped_by", "statistics", "severity_breakdown", "recent_events", "threats_blocked_today")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "periodDays")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupedBy")

  private val listOfGroupedStatAdapter: JsonAdapter<List<GroupedStat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupedStat::class.java),
      emptySet(), "statistics")

  /**
   * The map value type uses the boxed Integer class, because Java generic type arguments cannot be
   * primitives.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "severityBreakdown")

  private val listOfSecurityEventAdapter: JsonAdapter<List<SecurityEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecurityEvent::class.java),
      emptySet(), "recentEvents")

  public override fun fromJson(reader: JsonReader): SecurityStatsData {
    // These starting values copy the defaults in SecurityStatsData, so the two places must change
    // together or decoding will disagree with construction.
    var periodDays: Int? = 7
    var totalEvents: Int? = 0
    var groupedBy: String? = "category"
    // The collections start as null rather than as empty instances, and they fall back to empty
    // only when the object is built.
    var statistics: List<GroupedStat>? = null
    var severityBreakdown: Map<String, Int>? = null
    var recentEvents: List<SecurityEvent>? = null
    var threatsBlockedToday: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key with a null value throws here instead of keeping the default, so
        // {"period_days":null} fails while omitting period_days gives 7.
        0 -> periodDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodDays",
            "period_days", reader)
        1 -> totalEvents = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalEvents",
            "total_events", reader)
        2 -> groupedBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupedBy",
            "grouped_by", reader)
        3 -> statistics = listOfGroupedStatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("statistics", "statistics", reader)
        4 -> severityBreakdown = mapOfStringIntAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("severityBreakdown", "severity_breakdown", reader)
        5 -> recentEvents = listOfSecurityEventAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recentEvents", "recent_events", reader)
        6 -> threatsBlockedToday = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("threatsBlockedToday", "threats_blocked_today", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fallbacks for the preset fields never fire, because those locals are only ever assigned
    // non-null values; they exist to satisfy the non-null types.
    return SecurityStatsData(
        periodDays = periodDays ?: 7,
        totalEvents = totalEvents ?: 0,
        groupedBy = groupedBy ?: "category",
        statistics = statistics ?: emptyList(),
        severityBreakdown = severityBreakdown ?: emptyMap(),
        recentEvents = recentEvents ?: emptyList(),
        threatsBlockedToday = threatsBlockedToday ?: 0,
    )
  }

  /**
   * Writing every field, defaults included, means that decoding this output gives back an equal
   * object.
   */
  public override fun toJson(writer: JsonWriter, value_: SecurityStatsData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("period_days")
    intAdapter.toJson(writer, value_.periodDays)
    writer.name("total_events")
    intAdapter.toJson(writer, value_.totalEvents)
    writer.name("grouped_by")
    stringAdapter.toJson(writer, value_.groupedBy)
    writer.name("statistics")
    listOfGroupedStatAdapter.toJson(writer, value_.statistics)
    writer.name("severity_breakdown")
    mapOfStringIntAdapter.toJson(writer, value_.severityBreakdown)
    writer.name("recent_events")
    listOfSecurityEventAdapter.toJson(writer, value_.recentEvents)
    writer.name("threats_blocked_today")
    intAdapter.toJson(writer, value_.threatsBlockedToday)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SecurityStatsData").append(')')
    }
}
