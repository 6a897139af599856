/*
 * Reads and writes DeviceConnectionsData as a JSON object with "device_id" and "connections",
 * decoding the latter as a list of ConnectionEntry. fromJson notes in mask0 whether "connections"
 * appeared. Only in that case does it call the constructor directly; otherwise it calls the
 * defaults constructor by reflection so that the list falls back to empty. deviceId is required,
 * and a missing or null value throws.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceConnectionsDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceConnectionsData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device_id", "connections")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

  /**
   * The parameterized type keeps the element type, so Moshi decodes each entry with the
   * ConnectionEntry adapter rather than as an untyped list.
   */
  private val listOfConnectionEntryAdapter: JsonAdapter<List<ConnectionEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConnectionEntry::class.java),
      emptySet(), "connections")

  @Volatile
  private var constructorRef: Constructor<DeviceConnectionsData>? = null

  public override fun fromJson(reader: JsonReader): DeviceConnectionsData {
    var deviceId: Int? = null
    var connections: List<ConnectionEntry>? = null
    // Bit 1 stands for connections; bit 0 for deviceId is never cleared, since that parameter has
    // no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "device_id", reader)
        1 -> {
          // Unlike the nullable fields in the response adapter, an explicit JSON null here throws
          // instead of giving the empty default.
          connections = listOfConnectionEntryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("connections", "connections", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared. If the key was absent, the mask stays -1 and the
    // reflective path supplies emptyList().
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return DeviceConnectionsData(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
          connections = connections as List<ConnectionEntry>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<DeviceConnectionsData> = this.constructorRef ?:
        DeviceConnectionsData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        connections,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: DeviceConnectionsData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_id")
    intAdapter.toJson(writer, value.deviceId)
    writer.name("connections")
    listOfConnectionEntryAdapter.toJson(writer, value.connections)
    writer.endObject()
  }

  /**
   * 43 is the exact result length: 21 characters of prefix, 21 of type name and one parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DeviceConnectionsData").append(')') }
}
