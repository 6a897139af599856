/*
 * Converts ApplyReferralResponse to and from JSON with streaming reads and writes. fromJson
 * matches names against a fixed options table, collects values in locals and records in an int
 * mask which defaulted parameters appeared. It then calls the plain constructor, or, if any was
 * absent, a reflectively found defaults constructor whose lookup is cached. toJson writes all five
 * properties under their JSON names.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApplyReferralResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApplyReferralResponse>() {
  /**
   * Index order here must match the when branches in fromJson, so success is 0 and code is 4.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("success", "data", "message", "error", "code")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableApplyReferralDataAdapter: JsonAdapter<ApplyReferralData?> =
      moshi.adapter(ApplyReferralData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Volatile so a lookup done on one thread is visible to others; racing first calls may each
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApplyReferralResponse>? = null

  /**
   * Capacity 43 is the exact length of GeneratedJsonAdapter(ApplyReferralResponse): 21 + 21 + 1
   * characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApplyReferralResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApplyReferralResponse {
    var success: Boolean? = null
    var data: ApplyReferralData? = null
    var message: String? = null
    var error: String? = null
    var code: String? = null
    // All bits start set; bits 1 to 4 map to data, message, error and code and are cleared once
    // that name is read, even when its value is null.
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
          // A JSON null for success throws here, while a missing success is only caught after the
          // loop.
          success = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          data = nullableApplyReferralDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, so this holds only when all four optional names
    // appeared. Example: a body with only success and message leaves 0xfffffffb, which falls
    // through to the defaults constructor.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApplyReferralResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        message = message,
        error = error,
        errorCode = code
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ApplyReferralResponse> = this.constructorRef ?:
        ApplyReferralResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        ApplyReferralData::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Each set bit in mask0 makes the defaults constructor use that parameter's default, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        data,
        message,
        error,
        code,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApplyReferralResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableApplyReferralDataAdapter.toJson(writer, value_.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
