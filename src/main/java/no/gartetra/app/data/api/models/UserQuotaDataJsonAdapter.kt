/*
 * Converts UserQuotaData to and from JSON with Moshi. The three device counts are required. The
 * two bandwidth fields may be absent, and their presence is recorded in a bit mask during reading.
 * After the object ends, the mask decides whether to call the plain constructor or the cached
 * reflective constructor that fills absent fields with their declared defaults. Writing emits the
 * five names in fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class UserQuotaDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserQuotaData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("max_devices",
      "current_devices", "remaining_devices", "bandwidth_limit_gb", "bandwidth_used_gb")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "maxDevices")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "bandwidthLimitGb")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "bandwidthUsedGb")

  @Volatile
  private var constructorRef: Constructor<UserQuotaData>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("UserQuotaData").append(')') }
  override fun fromJson(reader: JsonReader): UserQuotaData {
    var maxDevices: Int? = null
    var currentDevices: Int? = null
    var remainingDevices: Int? = null
    var bandwidthLimitGb: Double? = null
    // This is only a placeholder, because a primitive double cannot hold null. When bit 4 is still
    // set, the constructor ignores it and uses the declared default.
    var bandwidthUsedGb: Double = 0.0
    // Bit 3 (value 8) tracks bandwidth_limit_gb and bit 4 (value 16) tracks bandwidth_used_gb; a
    // cleared bit means the key was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any device count throws here, while a count that never appears throws
          // only at construction.
          maxDevices = intAdapter.fromJson(reader) ?: throw unexpectedNull("maxDevices",
              "max_devices", reader)
        }
        1 -> {
          currentDevices = intAdapter.fromJson(reader) ?: throw unexpectedNull("currentDevices",
              "current_devices", reader)
        }
        2 -> {
          remainingDevices = intAdapter.fromJson(reader) ?: throw unexpectedNull("remainingDevices",
              "remaining_devices", reader)
        }
        3 -> {
          bandwidthLimitGb = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // Although this field has a default, an explicit JSON null is rejected rather than
          // turned into 0.0.
          bandwidthUsedGb = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("bandwidthUsedGb",
              "bandwidth_used_gb", reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 3 and 4 cleared is -25, so both bandwidth keys were sent.
    if (mask0 == -25) {
      return UserQuotaData(
        maxDevices = maxDevices ?: throw missingProperty("maxDevices", "max_devices", reader),
        currentDevices = currentDevices ?: throw missingProperty("currentDevices",
            "current_devices", reader),
        remainingDevices = remainingDevices ?: throw missingProperty("remainingDevices",
            "remaining_devices", reader),
        bandwidthLimitGb = bandwidthLimitGb,
        bandwidthUsedGb = bandwidthUsedGb
      )
    } else {
      // For example, JSON without bandwidth_limit_gb but with bandwidth_used_gb gives mask0 = -17;
      // bit 3 stays set, so bandwidthLimitGb takes its default of null.
      val localConstructor: Constructor<UserQuotaData> = constructorRef
        ?: UserQuotaData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Double::class.javaObjectType,
            Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Any missing device count throws before the reflective call. The final null fills the
      // DefaultConstructorMarker parameter.
      return localConstructor.newInstance(maxDevices ?: throw missingProperty("maxDevices",
          "max_devices", reader), currentDevices ?: throw missingProperty("currentDevices",
          "current_devices", reader), remainingDevices ?: throw missingProperty("remainingDevices",
          "remaining_devices", reader), bandwidthLimitGb, bandwidthUsedGb, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserQuotaData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("max_devices")
    intAdapter.toJson(writer, value_.maxDevices)
    writer.name("current_devices")
    intAdapter.toJson(writer, value_.currentDevices)
    writer.name("remaining_devices")
    intAdapter.toJson(writer, value_.remainingDevices)
    writer.name("bandwidth_limit_gb")
    nullableDoubleAdapter.toJson(writer, value_.bandwidthLimitGb)
    writer.name("bandwidth_used_gb")
    doubleAdapter.toJson(writer, value_.bandwidthUsedGb)
    writer.endObject()
  }
}
