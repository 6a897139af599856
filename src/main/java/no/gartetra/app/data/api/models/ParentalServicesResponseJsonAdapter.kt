/*
 * Converts ParentalServicesResponse to and from JSON with Moshi. fromJson reads keys in any order
 * and hands each value to a typed adapter. It also records in a bit mask which defaulted
 * parameters appeared. That mask decides between a direct constructor call and a reflective call
 * to the Kotlin defaults constructor, whose lookup is cached in constructorRef. toJson writes the
 * four names in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParentalServicesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParentalServicesResponse>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so reordering
   * these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
      "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableParentalServicesDataAdapter: JsonAdapter<ParentalServicesData?> =
      moshi.adapter(ParentalServicesData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  /**
   * Filled the first time fromJson needs defaults, so later calls skip the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ParentalServicesResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ParentalServicesResponse").append(')') }

  override fun fromJson(reader: JsonReader): ParentalServicesResponse {
    var success: Boolean? = null
    var data: ParentalServicesData? = null
    var error: String? = null
    var message: String? = null
    // Bit i stands for constructor parameter i. Every bit starts set, meaning use the default, and
    // each branch clears its bit when that key is read; bit 0 (success) is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A success that is present but null is rejected here; an absent success is caught after
          // the loop by missingProperty.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          data = nullableParentalServicesDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 has every bit set except 1, 2 and 3, so data, error and message were all read.
    // Example: {"success":true,"data":null} leaves mask0 at 0xfffffffd, so the reflective path
    // runs and error and message take their declared defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ParentalServicesResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        error = error,
        message = message
      )
    }
    val localConstructor = this.constructorRef ?:
        ParentalServicesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        ParentalServicesData::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing mask tells the defaults constructor which arguments to ignore, and the final
    // null fills the marker slot.
    return localConstructor.newInstance(
      success ?: throw Util.missingProperty("success", "success", reader),
      data,
      error,
      message,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ParentalServicesResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, `value`.success)
    writer.name("data")
    nullableParentalServicesDataAdapter.toJson(writer, `value`.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, `value`.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, `value`.message)
    writer.endObject()
  }
}
