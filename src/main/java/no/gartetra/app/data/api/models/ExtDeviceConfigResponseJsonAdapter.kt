/*
 * Moshi adapter that turns a JSON object into ExtDeviceConfigResponse and back. fromJson matches
 * each key against a fixed options table and records in a bitmask which defaulted properties were
 * read. It then builds the result through the plain constructor or through a cached reflective
 * default-arguments constructor. toJson writes all five keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExtDeviceConfigResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtDeviceConfigResponse>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "config",
      "device_name", "error", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "config")

  @Volatile
  private var constructorRef: Constructor<ExtDeviceConfigResponse>? = null

  override fun fromJson(reader: JsonReader): ExtDeviceConfigResponse {
    var success: Boolean? = null
    var config: String? = null
    var deviceName: String? = null
    var error: String? = null
    var message: String? = null
    // All bits start set; bit n stands for constructor parameter n, and clearing it means that
    // parameter was read, so its default is not needed. Bit 0 (success) has no default and is
    // never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          // config
          config = nullableStringAdapter.fromJson(reader)
          // Clears bit 1: config was present, even if its value was JSON null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // device_name
          deviceName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // error
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means bits 1 to 4 are cleared, so every optional key appeared and no default is
    // needed. Example: {"success":true,"config":"x"} leaves mask0 at 0xfffffffd, so control falls
    // through to the reflective path.
    if (mask0 == 0xffffffe1.toInt()) {
      return ExtDeviceConfigResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        config = config,
        deviceName = deviceName,
        error = error,
        message = message
      )
    }
    // Looked up once and kept in the volatile field; if two threads race here, both look it up and
    // store an equal constructor.
    val localConstructor: Constructor<ExtDeviceConfigResponse> = this.constructorRef ?:
        ExtDeviceConfigResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Set bits in the mask tell the synthetic constructor which parameters take their defaults;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      success ?: throw Util.missingProperty("success", "success", reader),
      config,
      deviceName,
      error,
      message,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ExtDeviceConfigResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, `value`.success)
    writer.name("config")
    nullableStringAdapter.toJson(writer, `value`.config)
    writer.name("device_name")
    nullableStringAdapter.toJson(writer, `value`.deviceName)
    writer.name("error")
    nullableStringAdapter.toJson(writer, `value`.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, `value`.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExtDeviceConfigResponse").append(')')
  }
}
