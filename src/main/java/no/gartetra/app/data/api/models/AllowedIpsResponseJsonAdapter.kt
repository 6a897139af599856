package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Converts AllowedIpsResponse to and from JSON with Moshi. fromJson matches names via the option
 * table and parses the nested data object through the adapter Moshi supplies for AllowedIpsData.
 * It records in mask0 which optional fields appeared. Unless all three optional names are present,
 * it calls the Kotlin defaults constructor, looked up once and cached in constructorRef. toJson
 * writes the four fields in order.
 */
class AllowedIpsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllowedIpsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
      "message")

  /**
   * Uses the primitive boolean adapter, so a JSON null for success throws in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * The nested data is parsed by the adapter Moshi supplies for AllowedIpsData, so any error
   * inside that object ends this parse too.
   */
  private val nullableAllowedIpsDataAdapter: JsonAdapter<AllowedIpsData?> =
      moshi.adapter(AllowedIpsData::class.java, emptySet(), "data")

  /**
   * Shared by error and message.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<AllowedIpsResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AllowedIpsResponse").append(')') }

  override fun fromJson(reader: JsonReader): AllowedIpsResponse {
    var success: Boolean? = null
    var data: AllowedIpsData? = null
    var error: String? = null
    var message: String? = null
    // Bits 1, 2 and 3 stand for data, error and message; each bit is cleared when its name is
    // read, even if the value is null.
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
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          data = nullableAllowedIpsDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"success":true,"data":{...}} leaves mask0 at 0xfffffffd, not 0xfffffff1, so the
    // reflective path runs and error and message take their null defaults; those defaults equal
    // what a JSON null would give, so both paths yield the same values.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AllowedIpsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        error = error,
        message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AllowedIpsResponse> = this.constructorRef ?:
          AllowedIpsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          AllowedIpsData::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        data,
        error,
        message,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AllowedIpsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    // All four names are written in a fixed order; how the null fields come out depends on the
    // writer's null handling.
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableAllowedIpsDataAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
