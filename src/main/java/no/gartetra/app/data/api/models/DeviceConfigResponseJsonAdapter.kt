/*
 * Reads and writes DeviceConfigResponse as a JSON object with the keys "success", "data" and
 * "message". While scanning, fromJson records in a bit mask which defaulted parameters appeared.
 * If both appeared, it calls the constructor directly. Otherwise it passes the mask to Kotlin's
 * defaults constructor, which is looked up by reflection once and cached in constructorRef, so
 * absent fields take their declared defaults. "success" has no default and must appear with a
 * non-null value.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceConfigResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableDeviceConfigDataAdapter: JsonAdapter<DeviceConfigData?> =
      moshi.adapter(DeviceConfigData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; concurrent first
   * calls may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceConfigResponse>? = null

  public override fun fromJson(reader: JsonReader): DeviceConfigResponse {
    var success: Boolean? = null
    var data: DeviceConfigData? = null
    var message: String? = null
    // Starts with every bit set. Bit 1 (value 2) is cleared when "data" is read and bit 2 (value
    // 4) when "message" is read, even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          data = nullableDeviceConfigDataAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both keys appeared. With only "data"
    // present the mask is 0xfffffffd, so message falls back to its default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return DeviceConfigResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          data = data,
          message = message
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<DeviceConfigResponse> = this.constructorRef ?:
        DeviceConfigResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        DeviceConfigData::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter; success is checked here too because it has no
    // default to fall back on.
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        data,
        message,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: DeviceConfigResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("data")
    nullableDeviceConfigDataAdapter.toJson(writer, value.`data`)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * 42 is the exact result length: 21 characters of prefix, 20 of type name and one parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DeviceConfigResponse").append(')') }
}
