/*
 * Converts a DnsVolumeResponse to and from JSON. fromJson reads the six known keys in any order
 * and skips any others. Each key it sees clears one bit of a mask, and only error and message may
 * be JSON null. If every key is present it calls the ordinary constructor; otherwise the mask goes
 * to the cached synthetic constructor, so the absent fields get the data class defaults. toJson
 * writes every property in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class DnsVolumeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DnsVolumeResponse>() {
  /**
   * The index of each name is the branch number in fromJson, and bit 1 shl index is the mask bit
   * that branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "success",
      "period_days",
      "total_devices",
      "devices",
      "error",
      "message"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "periodDays")

  /**
   * Built for the parameterized type List<DeviceDnsVolume>, so each element goes through whatever
   * adapter Moshi supplies for DeviceDnsVolume.
   */
  private val listOfDeviceDnsVolumeAdapter: JsonAdapter<List<DeviceDnsVolume>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceDnsVolume::class.java),
      emptySet(), "devices")

  /**
   * Shared by error and message, the only fields here that accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<DnsVolumeResponse>? = null

  public override fun fromJson(reader: JsonReader): DnsVolumeResponse {
    // The starting values are placeholders only: if success is absent, bit 0x1 stays set and the
    // constructor substitutes the default true, not this false.
    var _mask0 = -1
    var success: Boolean? = false
    var periodDays: Int? = 0
    var totalDevices: Int? = 0
    var devices: List<DeviceDnsVolume>? = null
    var error: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("success", "success",
              reader)

          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          periodDays = intAdapter.fromJson(reader) ?: throw unexpectedNull("periodDays",
              "period_days", reader)

          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          totalDevices = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalDevices",
              "total_devices", reader)

          _mask0 = _mask0 and 0x4.inv()
        }
        3 -> {
          // An explicit null devices array throws; only a missing key gets the empty-list default.
          devices = listOfDeviceDnsVolumeAdapter.fromJson(reader) ?: throw
              unexpectedNull("devices", "devices", reader)

          _mask0 = _mask0 and 0x8.inv()
        }
        4 -> {
          // A JSON null is stored as null and still clears bit 0x10, so the key counts as present;
          // because the default is also null, the result is the same either way.
          error = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x10.inv()
        }
        5 -> {
          message = nullableStringAdapter.fromJson(reader)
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
    // All six bits cleared gives -64; a body of only {"error":"x"} clears just 0x10, leaves the
    // mask at -17, and takes the reflective path.
    if (_mask0 == -0x40) {
      // All parameters present, we can just call the intended complete constructor directly
      return DnsVolumeResponse(
        success = success!!,
        periodDays = periodDays!!,
        totalDevices = totalDevices!!,
        devices = devices as List<DeviceDnsVolume>,
        error = error,
        message = message
      )
    }
    // Some parameters are absent, we must call the synthetic constructor with the default marker
    // int(s). This is much slower but it's what Moshi would do anyway if it was called without the
    // code generator and it's correct behavior.
    val localConstructorRef: Constructor<DnsVolumeResponse> = this.constructorRef ?:
        DnsVolumeResponse::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.java,
        Int::class.java, List::class.java, String::class.java, String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The argument order and types must match the parameter list given to getDeclaredConstructor
    // above, ending with the mask and the null marker slot.
    return localConstructorRef.newInstance(
      success,
      periodDays,
      totalDevices,
      devices,
      error,
      message,
      _mask0,
      null
    )
  }

  /**
   * Whether a null error or message shows up in the output depends on the writer's serializeNulls
   * setting, since each name is written before its value.
   */
  public override fun toJson(writer: JsonWriter, value_: DnsVolumeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("period_days")
    intAdapter.toJson(writer, value_.periodDays)
    writer.name("total_devices")
    intAdapter.toJson(writer, value_.totalDevices)
    writer.name("devices")
    listOfDeviceDnsVolumeAdapter.toJson(writer, value_.devices)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The capacity 39 is exactly the length of GeneratedJsonAdapter(DnsVolumeResponse): 21 + 17 + 1
   * characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DnsVolumeResponse").append(')') }
}
