/*
 * Converts UpdateDeviceRequest to and from a JSON object with the single key name, delegating the
 * string itself to a Moshi String adapter. fromJson skips unknown keys and fails if name is absent
 * or null. toJson rejects a null request and writes the key.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

//noinspection KotlinInternal,KotlinInternalInJava
public class UpdateDeviceRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateDeviceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): UpdateDeviceRequest {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null value fails here, while a missing key fails after the loop. A repeated key
            // keeps the last value.
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateDeviceRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateDeviceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the result: 21 characters of prefix, 19 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UpdateDeviceRequest").append(')')
    }
}
