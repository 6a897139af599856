/*
 * Reads and writes ApplyPresetResponse as a JSON object with success, message and error. success
 * must be present and non-null, while message and error may be absent or null. fromJson records in
 * mask0 which of the two defaulted fields it saw. It then builds the object with the plain
 * constructor, or with a cached reflective constructor that lets absent fields take their declared
 * defaults.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApplyPresetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApplyPresetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Filled on the first reflective lookup and reused afterwards; if two threads race, both store
   * the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApplyPresetResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApplyPresetResponse)"

  override fun fromJson(reader: JsonReader): ApplyPresetResponse {
    var success: Boolean? = null
    var message: String? = null
    var error: String? = null
    // Starts with all bits set; reading message clears bit 1 and reading error clears bit 2, so a
    // bit still set marks a default still to apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)

        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both message and error were read; a body
    // with only success leaves mask0 at -1 and goes reflective.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApplyPresetResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          message = message,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApplyPresetResponse> = this.constructorRef ?:
          ApplyPresetResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor uses the declared default for each bit still set in mask0; the trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          message,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; for a null message or error, whether the name is written depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ApplyPresetResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
