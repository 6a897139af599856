/*
 * Converts AllowedIpsData to and from JSON with Moshi. fromJson matches each name against a fixed
 * option table and keeps each value in a nullable local. It also records in a bit mask which of
 * the two defaulted fields appeared. It then either calls the constructor directly or, when a
 * default is needed, calls the Kotlin defaults constructor, which is found by reflection and
 * cached in constructorRef. toJson writes all six fields in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AllowedIpsDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllowedIpsData>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * device_name through 5 for full_instruction, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_name", "vpn_ip",
      "allowed_ips", "peer_line", "instruction", "full_instruction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceName")

  /**
   * Set on the first decode that needs a default and reused after that; volatile so other threads
   * see the cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AllowedIpsData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AllowedIpsData").append(')') }

  override fun fromJson(reader: JsonReader): AllowedIpsData {
    var deviceName: String? = null
    var vpnIp: String? = null
    var allowedIps: String? = null
    var peerLine: String? = null
    var instruction: String? = null
    var fullInstruction: String? = null
    // Starts with every bit set; bit 4 (instruction) and bit 5 (full_instruction) are cleared when
    // those names appear, matching their parameter positions.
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
          deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
              "device_name", reader)
        }
        1 -> {
          vpnIp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vpnIp", "vpn_ip",
              reader)
        }
        2 -> {
          allowedIps = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowedIps",
              "allowed_ips", reader)
        }
        3 -> {
          peerLine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("peerLine",
              "peer_line", reader)
        }
        4 -> {
          // A JSON null throws here even though instruction has a default; only a missing name
          // gets the empty-string default.
          instruction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instruction",
              "instruction", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          fullInstruction = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fullInstruction", "full_instruction", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with both instruction names present, -1 loses bits 4 and 5 and becomes 0xffffffcf,
    // so the direct call runs; if only instruction appears, mask0 is 0xffffffef, bit 5 stays set
    // and the reflective path fills fullInstruction with an empty string.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AllowedIpsData(
        deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
        vpnIp = vpnIp ?: throw Util.missingProperty("vpnIp", "vpn_ip", reader),
        allowedIps = allowedIps ?: throw Util.missingProperty("allowedIps", "allowed_ips", reader),
        peerLine = peerLine ?: throw Util.missingProperty("peerLine", "peer_line", reader),
        instruction = instruction as String,
        fullInstruction = fullInstruction as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AllowedIpsData> = this.constructorRef ?:
          AllowedIpsData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Passing mask0 makes the defaults constructor use defaults where bits are still set; absent
      // required fields still throw missingProperty, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
        deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
        vpnIp ?: throw Util.missingProperty("vpnIp", "vpn_ip", reader),
        allowedIps ?: throw Util.missingProperty("allowedIps", "allowed_ips", reader),
        peerLine ?: throw Util.missingProperty("peerLine", "peer_line", reader),
        instruction,
        fullInstruction,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AllowedIpsData?) {
    if (value_ == null) {
      // A null value is rejected here; wrapping this adapter with nullSafe() writes JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_name")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("vpn_ip")
    stringAdapter.toJson(writer, value_.vpnIp)
    writer.name("allowed_ips")
    stringAdapter.toJson(writer, value_.allowedIps)
    writer.name("peer_line")
    stringAdapter.toJson(writer, value_.peerLine)
    writer.name("instruction")
    stringAdapter.toJson(writer, value_.instruction)
    writer.name("full_instruction")
    stringAdapter.toJson(writer, value_.fullInstruction)
    writer.endObject()
  }
}
