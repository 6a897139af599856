/*
 * Converts DeviceConfigData to and from a JSON object keyed "device" and "wireguard_config",
 * delegating each value to an adapter taken from the Moshi instance at construction. fromJson
 * collects both values while scanning keys in any order and builds the object only after the
 * closing brace, so a missing or null field throws instead of yielding a partial object. toJson
 * writes both keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceConfigData>() {
  /**
   * Key order here sets the indices selectName returns: 0 is "device" and 1 is "wireguard_config",
   * so any reordering must be matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device",
      "wireguard_config")

  private val deviceAdapter: JsonAdapter<Device> = moshi.adapter(Device::class.java,
      emptySet(), "device")

  private val vpnConfigAdapter: JsonAdapter<VpnConfig> = moshi.adapter(VpnConfig::class.java,
      emptySet(), "wireguardConfig")

  public override fun fromJson(reader: JsonReader): DeviceConfigData {
    var device: Device? = null
    var wireguardConfig: VpnConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, while an absent key only throws after the loop; a repeated key
        // keeps its last value.
        0 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        1 -> wireguardConfig = vpnConfigAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("wireguardConfig", "wireguard_config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceConfigData(
        device = device ?: throw Util.missingProperty("device", "device", reader),
        wireguardConfig = wireguardConfig ?: throw Util.missingProperty("wireguardConfig",
            "wireguard_config", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: DeviceConfigData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    deviceAdapter.toJson(writer, value.device)
    writer.name("wireguard_config")
    vpnConfigAdapter.toJson(writer, value.wireguardConfig)
    writer.endObject()
  }

  /**
   * 38 is the exact result length: 21 characters of prefix, 16 of type name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DeviceConfigData").append(')') }
}
