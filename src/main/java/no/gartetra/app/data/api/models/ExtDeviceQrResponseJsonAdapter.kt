/*
 * Moshi adapter that reads and writes ExtDeviceQrResponse as a JSON object. fromJson walks the
 * object once, keeping each known value and a bitmask of which optional keys were seen. Unknown
 * keys are skipped. It finishes with the direct constructor when all optional keys appeared, or
 * with a reflective default-arguments constructor. toJson writes every property under its JSON
 * name.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExtDeviceQrResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtDeviceQrResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "qr_code",
      "device_name", "error", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "qrCode")

  @Volatile
  private var constructorRef: Constructor<ExtDeviceQrResponse>? = null

  override fun fromJson(reader: JsonReader): ExtDeviceQrResponse {
    var success: Boolean? = null
    var qrCode: String? = null
    var deviceName: String? = null
    var error: String? = null
    var message: String? = null
    // One bit per constructor parameter, all set at the start; each optional key that is read
    // clears its bit (qr_code bit 1 through message bit 4).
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
          // qr_code
          qrCode = nullableStringAdapter.fromJson(reader)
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
    // Only when all four optional keys were read does mask0 equal 0xffffffe1 (-1 with bits 1 to 4
    // cleared). For example, {"success":false,"error":"e"} gives 0xfffffff7 and takes the
    // reflective path instead.
    if (mask0 == 0xffffffe1.toInt()) {
      return ExtDeviceQrResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        qrCode = qrCode,
        deviceName = deviceName,
        error = error,
        message = message
      )
    }
    // The signature is the five properties plus an Int mask and the marker type, which matches the
    // synthetic constructor Kotlin emits for default arguments.
    val localConstructor: Constructor<ExtDeviceQrResponse> = this.constructorRef ?:
        ExtDeviceQrResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      success ?: throw Util.missingProperty("success", "success", reader),
      qrCode,
      deviceName,
      error,
      message,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ExtDeviceQrResponse?) {
    // A null value cannot be written by this adapter; callers wanting null support must wrap it
    // with nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, `value`.success)
    writer.name("qr_code")
    nullableStringAdapter.toJson(writer, `value`.qrCode)
    writer.name("device_name")
    nullableStringAdapter.toJson(writer, `value`.deviceName)
    writer.name("error")
    nullableStringAdapter.toJson(writer, `value`.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, `value`.message)
    writer.endObject()
  }

  /**
   * 41 is only the initial capacity of the builder.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExtDeviceQrResponse").append(')')
  }
}
