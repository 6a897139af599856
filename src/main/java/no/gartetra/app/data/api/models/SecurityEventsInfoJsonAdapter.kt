/*
 * Converts SecurityEventsInfo to and from a JSON object with the keys "unauthorized_attempts" and
 * "period_days", and one Int adapter handles both values. fromJson matches names against the
 * options table and skips unknown keys. It rejects an explicit JSON null for either key and fails
 * if period_days is absent. When unauthorized_attempts is absent, the constructor's own default
 * applies. toJson always writes both keys in the same order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecurityEventsInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecurityEventsInfo>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering these strings
   * would swap the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unauthorized_attempts",
      "period_days")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unauthorizedAttempts")

  public override fun fromJson(reader: JsonReader): SecurityEventsInfo {
    // This 0 is only a placeholder and is never passed on when the key is absent; only the branch
    // at mask0 == -2 uses it.
    var unauthorizedAttempts: Int? = 0
    var periodDays: Int? = null
    // Cleared bits mark optional properties that were present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          unauthorizedAttempts = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("unauthorizedAttempts", "unauthorized_attempts", reader)
          // Clears bit 0, so mask0 goes from -1 to -2 once the key has been read, even if the key
          // appears twice.
          mask0 = mask0 and 1.inv()
        }
        // No mask bit is used here because period_days is required and is checked directly when
        // the object is built.
        1 -> periodDays = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("periodDays", "period_days", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only -1 and -2 are possible. For {"unauthorized_attempts":3,"period_days":7} the mask is -2,
    // and both values are passed. The cast cannot fail because only non-null ints are assigned on
    // that path.
    if (mask0 == -2) {
      return SecurityEventsInfo(
          unauthorizedAttempts = unauthorizedAttempts as Int,
          periodDays = periodDays ?: throw Util.missingProperty("periodDays", "period_days", reader),
      )
    }
    // Absent optional properties fall back to the constructor defaults.
    return SecurityEventsInfo(
        periodDays = periodDays ?: throw Util.missingProperty("periodDays", "period_days", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecurityEventsInfo?) {
    // A null value cannot be written as an object; nullSafe() turns it into a JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unauthorized_attempts")
    intAdapter.toJson(writer, value_.unauthorizedAttempts)
    writer.name("period_days")
    intAdapter.toJson(writer, value_.periodDays)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SecurityEventsInfo").append(')')
    }
}
