/*
 * Converts between SecurityStatsRequest and JSON objects with the keys email, device_id, days and
 * group_by. fromJson reads the object, marks each key it sees in a bit mask, and then builds the
 * result either directly or through a cached reflective defaults constructor. toJson writes all
 * four keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SecurityStatsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecurityStatsRequest>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for email
   * through 3 for group_by, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "device_id", "days",
      "group_by")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  /**
   * This uses the boxed Integer type, so a JSON null gives a null deviceId, whereas a null read by
   * intAdapter for days makes fromJson throw.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "deviceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "days")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupBy")

  @Volatile
  private var constructorRef: Constructor<SecurityStatsRequest>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SecurityStatsRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): SecurityStatsRequest {
    var email: String? = null
    var deviceId: Int? = null
    var days: Int = 0
    var groupBy: String? = null
    // One bit per parameter with a default; a cleared bit means the value was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          deviceId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          groupBy = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("groupBy", "group_by", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName must run first; skipValue
          // then discards the whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, reading only email and days clears bits 0 and 2, giving 0xFFFFFFFA. That fails
    // this test, and the mask passed below keeps bits 1 and 3 set, so the constructor uses the
    // defaults for deviceId and groupBy. A repeated key overwrites its value and leaves its bit
    // cleared.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SecurityStatsRequest(
          email = email,
          deviceId = deviceId,
          days = days,
          groupBy = groupBy as String
      )
    }
    // Otherwise let the synthetic defaults constructor fill in the missing values
    val localConstructor: Constructor<SecurityStatsRequest> = this.constructorRef ?:
        SecurityStatsRequest::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Unread slots arrive here as 0 for days and null for the others, and the set mask bits make
    // the constructor ignore them.
    return localConstructor.newInstance(
        email,
        deviceId,
        days,
        groupBy,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecurityStatsRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("device_id")
    nullableIntAdapter.toJson(writer, value_.deviceId)
    writer.name("days")
    intAdapter.toJson(writer, value_.days)
    writer.name("group_by")
    stringAdapter.toJson(writer, value_.groupBy)
    writer.endObject()
  }
}
