/*
 * Converts an ApplyPresetRequest to and from a JSON object with the keys device_id and preset.
 * fromJson walks the object once, matching each name against options by index and passing values
 * to the int and string adapters taken from Moshi; toJson writes both keys in that order. Both
 * fields are required when reading.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApplyPresetRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApplyPresetRequest>() {
  /**
   * Positions here are the indices selectName returns, so 0 is device_id and 1 is preset, and -1
   * means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_id",
      "preset")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "preset")

  override fun toString(): String = "GeneratedJsonAdapter(ApplyPresetRequest)"

  override fun fromJson(reader: JsonReader): ApplyPresetRequest {
    var deviceId: Int? = null
    var preset: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, and a repeated key overwrites the
        // earlier value.
        0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "device_id", reader)
        1 -> preset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preset",
            "preset", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which raises missingProperty rather than
    // unexpectedNull.
    return ApplyPresetRequest(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        preset = preset ?: throw Util.missingProperty("preset", "preset", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApplyPresetRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_id")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("preset")
    stringAdapter.toJson(writer, value_.preset)
    writer.endObject()
  }
}
