/*
 * Converts DeviceConnectionsResponse objects to and from JSON objects with the keys success, data,
 * error and message. fromJson reads the keys in any order into local variables and records in a
 * bit mask which of data, error and message appeared. toJson always emits all four keys in a fixed
 * order. Reading keeps one cached reflective constructor that is shared across calls.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceConnectionsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceConnectionsResponse>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * success through 3 for message, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
      "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableDeviceConnectionsDataAdapter: JsonAdapter<DeviceConnectionsData?> =
      moshi.adapter(DeviceConnectionsData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<DeviceConnectionsResponse>? = null

  override fun fromJson(reader: JsonReader): DeviceConnectionsResponse {
    var success: Boolean? = null
    var data: DeviceConnectionsData? = null
    var error: String? = null
    var message: String? = null
    // All bits start set. Bits 1, 2 and 3 (values 2, 4 and 8) are cleared when data, error and
    // message are read, even when their JSON value is null.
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
          // A success key that is present but null fails here with unexpectedNull, while a missing
          // success key fails later with missingProperty.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          data = nullableDeviceConnectionsDataAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF1 means all three tracked bits were cleared, so every value is known and the plain
    // constructor is enough. For example, JSON with only success and data gives -1 and ~2 =
    // 0xFFFFFFFD, which falls through to the code below.
    if (mask0 == 0xFFFFFFF1.toInt()) {
      return DeviceConnectionsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        error = error,
        message = message
      )
    }

    val localConstructor: Constructor<DeviceConnectionsResponse> = this.constructorRef ?:
        DeviceConnectionsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        DeviceConnectionsData::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Passes the mask and a null marker to the defaults-aware constructor, so any bit still set
    // makes it use the declared default for that missing field.
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        data,
        error,
        message,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceConnectionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableDeviceConnectionsDataAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The capacity of 47 is exactly the length of the text built here.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DeviceConnectionsResponse").append(')') }
}
