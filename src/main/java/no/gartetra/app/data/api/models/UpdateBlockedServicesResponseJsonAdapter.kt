/*
 * Converts UpdateBlockedServicesResponse to and from JSON with the keys success, message and
 * error. fromJson records which optional keys appeared in a bitmask. When both appeared, it calls
 * the primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, so that absent fields get their declared defaults. That constructor is looked up
 * once and cached in constructorRef.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//noinspection KotlinInternal,KotlinInternalInJava
public class UpdateBlockedServicesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateBlockedServicesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<UpdateBlockedServicesResponse>? = null

  override fun fromJson(reader: JsonReader): UpdateBlockedServicesResponse {
    var success: Boolean? = null
    var message: String? = null
    var error: String? = null
    // Starts with all bits set. Bit 1 (message) and bit 2 (error) are cleared when their keys
    // appear, and any bit still set tells the defaults constructor to use that parameter's
    // default. success has no default, so bit 0 is never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            success = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
            // An explicit JSON null still counts as present: the bit is cleared and message stays
            // null.
            message = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            error = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with the bits worth 2 and 4 cleared (-1 - 6 = -7), so it means both
    // optional keys were present.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UpdateBlockedServicesResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UpdateBlockedServicesResponse> =
          this.constructorRef ?:
              UpdateBlockedServicesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          message,
          error,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateBlockedServicesResponse?) {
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

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("UpdateBlockedServicesResponse").append(')')
    }
}
