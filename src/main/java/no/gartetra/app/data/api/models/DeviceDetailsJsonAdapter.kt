/*
 * Converts DeviceDetails objects to and from JSON with the keys id, name, device_type,
 * device_token, wg_config and qr_code. None of the six values may be null: a JSON null for any of
 * them throws. The keys id, name, device_type and device_token must also be present. The keys
 * wg_config and qr_code may be missing, and the bit mask built in fromJson then makes the data
 * class's defaults apply. toJson writes all six keys in a fixed order, and one reflective
 * constructor is cached between calls.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "device_type",
      "device_token", "wg_config", "qr_code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * This one String adapter serves all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<DeviceDetails>? = null

  override fun fromJson(reader: JsonReader): DeviceDetails {
    var id: Int? = null
    var name: String? = null
    var deviceType: String? = null
    var deviceToken: String? = null
    var wgConfig: String? = null
    var qrCode: String? = null
    // Only bits 4 and 5 (0x10 and 0x20) are ever cleared, and they stand for wgConfig and qrCode
    // in the constructor's parameter order.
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
          // If a key appears more than once, each later value overwrites the earlier one, so the
          // last occurrence wins.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
              "device_type", reader)
        }
        3 -> {
          deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken",
              "device_token", reader)
        }
        4 -> {
          // Unlike the required fields, wg_config may be missing, but when it is present its value
          // must not be null.
          wgConfig = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wgConfig",
              "wg_config", reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          qrCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrCode", "qr_code",
              reader)
          mask0 = mask0 and (0x20.inv())
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFCF is -1 with bits 4 and 5 cleared, so both optional keys were read with non-null
    // values and the casts below cannot fail.
    if (mask0 == 0xFFFFFFCF.toInt()) {
      return DeviceDetails(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
        deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "device_token",
            reader),
        wgConfig = wgConfig as String,
        qrCode = qrCode as String
      )
    }

    // This path runs when wg_config or qr_code was missing. For example, JSON with no qr_code
    // gives mask0 = 0xFFFFFFEF: bit 5 stays set, qrCode is passed as null, and the constructor
    // uses the declared default instead.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<DeviceDetails> = this.constructorRef ?:
        DeviceDetails::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The required fields are checked here as well, because the mask tracks only the two optional
    // ones.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
        deviceToken ?: throw Util.missingProperty("deviceToken", "device_token", reader),
        wgConfig,
        qrCode,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("device_type")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("device_token")
    stringAdapter.toJson(writer, value_.deviceToken)
    writer.name("wg_config")
    stringAdapter.toJson(writer, value_.wgConfig)
    writer.name("qr_code")
    stringAdapter.toJson(writer, value_.qrCode)
    writer.endObject()
  }

  /**
   * The capacity of 35 equals the length of GeneratedJsonAdapter(DeviceDetails).
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DeviceDetails").append(')') }
}
