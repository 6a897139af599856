/*
 * Converts JSON objects with "device_name" and "count" keys to TopDevice values and back, using
 * Moshi. fromJson reads fields by their index in options and records in a bitmask which defaulted
 * parameters it saw. It then calls either the primary constructor or a reflected constructor that
 * fills in defaults. That constructor is cached in a volatile field shared across calls, and
 * toJson writes both fields in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopDeviceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopDevice>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is device_name and 1 is
   * count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_name", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<TopDevice>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TopDevice)"

  override fun fromJson(reader: JsonReader): TopDevice {
    var deviceName: String? = null
    var count: Int? = 0
    // Bit 1 tracks count, and clearing it marks count as read; bit 0 is never cleared because
    // deviceName has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null is rejected here, while an absent key only fails after the loop through
        // missingProperty.
        0 -> deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
            "device_name", reader)
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with only bit 1 cleared, so count was read and the primary constructor can take it
    // directly.
    if (mask0 == -3) {
      // All parameters with defaults are present.
      return TopDevice(
          deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
          count!!
      )
    }
    // When count was absent, mask0 stays -1 and count still holds the placeholder 0, which the
    // mask tells the constructor to replace with its default.
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Lazily acquire the constructor on first instantiation.
      localConstructor = TopDevice::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
        count,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopDevice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_name")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
