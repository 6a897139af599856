/*
 * Converts a DevicesSummary to and from a JSON object with six snake_case keys: three counts read
 * as Int and three byte totals read as Long. fromJson accepts the keys in any order and skips
 * unknown keys. It rejects JSON null for every field and records each key it sees by clearing one
 * bit of a mask. When all six keys arrive it calls the ordinary constructor; otherwise it passes
 * the mask to Kotlin's synthetic default-argument constructor, which is found by reflection once
 * and then cached. toJson always writes all six keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class DevicesSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesSummary>() {
  /**
   * The position of each name here is the number matched in fromJson's when, from 0 for
   * total_devices to 5 for total_bandwidth, so reordering these names means renumbering those
   * branches and their mask bits.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "total_devices",
          "online",
          "offline",
          "total_bytes_received",
          "total_bytes_sent",
          "total_bandwidth"
      )

  /**
   * One Int adapter serves all three counts and one Long adapter serves all three byte totals; the
   * trailing string only names a property for Moshi's error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalDevices")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalBytesReceived")

  @Volatile
  private var constructorRef: Constructor<DevicesSummary>? = null

  public override fun fromJson(reader: JsonReader): DevicesSummary {
    // Every bit starts set and branch n clears bit n, from 0x1 for total_devices to 0x20 for
    // total_bandwidth, so a bit still set marks a key the JSON lacked; the zero starting values
    // below are only placeholders.
    var _mask0 = -1
    var totalDevices: Int? = 0
    var online: Int? = 0
    var offline: Int? = 0
    var totalBytesReceived: Long? = 0L
    var totalBytesSent: Long? = 0L
    var totalBandwidth: Long? = 0L
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws through unexpectedNull, naming both the property and the JSON key;
          // if a key repeats, the later value overwrites the earlier one and the bit stays
          // cleared.
          totalDevices = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalDevices",
              "total_devices", reader)

          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          online = intAdapter.fromJson(reader) ?: throw unexpectedNull("online",
              "online", reader)

          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          offline = intAdapter.fromJson(reader) ?: throw unexpectedNull("offline",
              "offline", reader)

          _mask0 = _mask0 and 0x4.inv()
        }
        3 -> {
          totalBytesReceived = longAdapter.fromJson(reader) ?:
              throw unexpectedNull("totalBytesReceived", "total_bytes_received", reader)

          _mask0 = _mask0 and 0x8.inv()
        }
        4 -> {
          totalBytesSent = longAdapter.fromJson(reader) ?:
              throw unexpectedNull("totalBytesSent", "total_bytes_sent", reader)

          _mask0 = _mask0 and 0x10.inv()
        }
        5 -> {
          totalBandwidth = longAdapter.fromJson(reader) ?: throw unexpectedNull("totalBandwidth",
              "total_bandwidth", reader)

          _mask0 = _mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all six low bits turns -1 into -64 (-0x40); if only online is missing, bit 0x2
    // stays set, the mask is -62, and the reflective path below runs.
    if (_mask0 == -0x40) {
      // All parameters present, we can just call the intended complete constructor directly
      return DevicesSummary(
        totalDevices = totalDevices!!,
        online = online!!,
        offline = offline!!,
        totalBytesReceived = totalBytesReceived!!,
        totalBytesSent = totalBytesSent!!,
        totalBandwidth = totalBandwidth!!
      )
    }
    // Some parameters are absent, we must call the synthetic constructor with the default marker
    // int(s). This is much slower but it's what Moshi would do anyway if it was called without the
    // code generator and it's correct behavior.
    val localConstructorRef: Constructor<DevicesSummary> = this.constructorRef ?:
        DevicesSummary::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
        Int::class.java, Long::class.java, Long::class.java, Long::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in the mask tell the synthetic constructor which arguments to replace with their
    // defaults, and the final null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
    return localConstructorRef.newInstance(
      totalDevices,
      online, offline, totalBytesReceived, totalBytesSent, totalBandwidth, _mask0, null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DevicesSummary?) {
    // This adapter cannot write null as an object, so callers that may hold null must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_devices")
    intAdapter.toJson(writer, value_.totalDevices)
    writer.name("online")
    intAdapter.toJson(writer, value_.online)
    writer.name("offline")
    intAdapter.toJson(writer, value_.offline)
    writer.name("total_bytes_received")
    longAdapter.toJson(writer, value_.totalBytesReceived)
    writer.name("total_bytes_sent")
    longAdapter.toJson(writer, value_.totalBytesSent)
    writer.name("total_bandwidth")
    longAdapter.toJson(writer, value_.totalBandwidth)
    writer.endObject()
  }

  /**
   * The capacity 36 is exactly the length of GeneratedJsonAdapter(DevicesSummary): 21 + 14 + 1
   * characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DevicesSummary").append(')') }
}
