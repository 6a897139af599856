/*
 * Converts JSON objects with "days" and "metric" keys to TrendsRequest values and back, using
 * Moshi. fromJson clears one mask bit for each key it reads. When both keys were read it calls the
 * primary constructor; otherwise it calls a cached reflected constructor that takes the mask and
 * supplies defaults for the unread fields. toJson always writes both keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TrendsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrendsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("days", "metric")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "days")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "metric")

  @Volatile
  private var constructorRef: Constructor<TrendsRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TrendsRequest)"

  override fun fromJson(reader: JsonReader): TrendsRequest {
    var days: Int? = 0
    var metric: String? = null
    // Bit 0 tracks days and bit 1 tracks metric; a bit that is still set means that value was not
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          metric = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metric", "metric",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were read; for input holding only "days": 7
    // the mask is -3 and the else branch runs.
    if (mask0 == -4) {
      // All parameters with defaults are present.
      return TrendsRequest(
          days = days as Int,
          metric = metric as String
      )
    } else {
      // Unread fields still hold 0 or null, and the set mask bits make the constructor use 30 and
      // "all" in their place.
      var localConstructor = constructorRef
      // Threads that race here may each look up the constructor, but the results are equivalent,
      // and the volatile write lets later calls reuse one.
      if (localConstructor == null) {
        // Lazily acquire the constructor on first instantiation.
        localConstructor = TrendsRequest::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          days,
          metric,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TrendsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("days")
    intAdapter.toJson(writer, value_.days)
    writer.name("metric")
    stringAdapter.toJson(writer, value_.metric)
    writer.endObject()
  }
}
