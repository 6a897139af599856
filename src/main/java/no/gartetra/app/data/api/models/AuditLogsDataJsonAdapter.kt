/*
 * Converts AuditLogsData to and from JSON with Moshi, matching keys by their position in options
 * and handing each field to a child adapter built once in the constructor. fromJson reads keys in
 * any order and records in a bitmask which defaultable fields appeared. It then calls the primary
 * constructor, or, when some of those fields were absent, a cached reflective constructor that
 * fills in Kotlin defaults. toJson writes all six keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuditLogsDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuditLogsData>() {
  /**
   * The index of each name here is the value selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("period_days",
      "total_logs", "logs", "action_statistics", "source_statistics", "security_events")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "periodDays")

  private val listOfAuditLogEntryAdapter: JsonAdapter<List<AuditLogEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AuditLogEntry::class.java),
      emptySet(), "logs")

  private val listOfActionStatAdapter: JsonAdapter<List<ActionStat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActionStat::class.java),
      emptySet(), "actionStatistics")

  private val listOfSourceStatAdapter: JsonAdapter<List<SourceStat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SourceStat::class.java),
      emptySet(), "sourceStatistics")

  private val nullableSecurityEventsInfoAdapter: JsonAdapter<SecurityEventsInfo?> =
      moshi.adapter(SecurityEventsInfo::class.java, emptySet(), "securityEvents")

  /**
   * Cached on first use by fromJson and marked volatile so other threads see the stored
   * constructor; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AuditLogsData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuditLogsData").append(')') }

  override fun fromJson(reader: JsonReader): AuditLogsData {
    reader.beginObject()
    var periodDays: Int? = null
    var totalLogs: Int? = null
    var logs: List<AuditLogEntry>? = null
    var actionStatistics: List<ActionStat>? = null
    var sourceStatistics: List<SourceStat>? = null
    var securityEvents: SecurityEventsInfo? = null
    // Starts with every bit set, and bits 2 to 5 match logs, actionStatistics, sourceStatistics
    // and securityEvents; a cleared bit means that value was read from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            periodDays = intAdapter.fromJson(reader)
            // An explicit JSON null is rejected here, whereas a missing key is reported after the
            // loop as a missing property.
            if (periodDays == null) {
                throw Util.unexpectedNull("periodDays", "period_days", reader)
            }
        }
        1 -> {
            totalLogs = intAdapter.fromJson(reader)
            if (totalLogs == null) {
                throw Util.unexpectedNull("totalLogs", "total_logs", reader)
            }
        }
        2 -> {
            logs = listOfAuditLogEntryAdapter.fromJson(reader)
            if (logs == null) {
                throw Util.unexpectedNull("logs", "logs", reader)
            }
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            actionStatistics = listOfActionStatAdapter.fromJson(reader)
            if (actionStatistics == null) {
                throw Util.unexpectedNull("actionStatistics", "action_statistics", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            sourceStatistics = listOfSourceStatAdapter.fromJson(reader)
            if (sourceStatistics == null) {
                throw Util.unexpectedNull("sourceStatistics", "source_statistics", reader)
            }
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            securityEvents = nullableSecurityEventsInfoAdapter.fromJson(reader)
            // There is no null check here, so a JSON null is kept and still clears bit 5.
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, meaning all four defaultable fields were present,
    // so the !! casts below cannot fail.
    if (mask0 == 0xffffffc3.toInt()) {
      return AuditLogsData(
          periodDays = periodDays ?: throw Util.missingProperty("periodDays", "period_days", reader),
          totalLogs = totalLogs ?: throw Util.missingProperty("totalLogs", "total_logs", reader),
          logs = logs!!,
          actionStatistics = actionStatistics!!,
          sourceStatistics = sourceStatistics!!,
          securityEvents = securityEvents
      )
    } else {
      // At least one defaultable field was missing. For example, if only logs is absent, mask0
      // ends at 0xffffffc7 with bit 2 still set, so the synthetic constructor ignores the null
      // passed for logs and uses emptyList().
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<AuditLogsData> = this.constructorRef ?:
          AuditLogsData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, List::class.java, List::class.java,
          SecurityEventsInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The last two arguments are the mask and the null marker that the synthetic default
      // constructor expects.
      return localConstructor.newInstance(
          periodDays ?: throw Util.missingProperty("periodDays", "period_days", reader),
          totalLogs ?: throw Util.missingProperty("totalLogs", "total_logs", reader),
          logs,
          actionStatistics,
          sourceStatistics,
          securityEvents,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuditLogsData?) {
    // A null value fails fast; callers that need to write nulls must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The security_events name is always written, and how a null value is then emitted is left to
    // the writer.
    writer.beginObject()
    writer.name("period_days")
    intAdapter.toJson(writer, value_.periodDays)
    writer.name("total_logs")
    intAdapter.toJson(writer, value_.totalLogs)
    writer.name("logs")
    listOfAuditLogEntryAdapter.toJson(writer, value_.logs)
    writer.name("action_statistics")
    listOfActionStatAdapter.toJson(writer, value_.actionStatistics)
    writer.name("source_statistics")
    listOfSourceStatAdapter.toJson(writer, value_.sourceStatistics)
    writer.name("security_events")
    nullableSecurityEventsInfoAdapter.toJson(writer, value_.securityEvents)
    writer.endObject()
  }
}
