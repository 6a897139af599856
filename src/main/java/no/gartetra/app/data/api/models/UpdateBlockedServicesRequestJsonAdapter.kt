/*
 * Converts UpdateBlockedServicesRequest to and from a JSON object with the keys device_id and
 * services. The options table and the two delegate adapters are built once in the constructor and
 * never change. fromJson reads keys in any order into local nullable slots and skips unknown keys.
 * It builds the object only when both keys were seen with non-null values. toJson writes both keys
 * in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

//noinspection KotlinInternal,KotlinInternalInJava
public class UpdateBlockedServicesRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateBlockedServicesRequest>() {
  /**
   * The position of each name is the number that selectName returns in fromJson: device_id is 0
   * and services is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_id", "services")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "deviceId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "services")

  override fun fromJson(reader: JsonReader): UpdateBlockedServicesRequest {
    var deviceId: Int? = null
    var services: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here, while an absent key is caught after the
            // loop. A repeated key overwrites the earlier value.
            deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "device_id", reader)
        }
        1 -> {
            services = listOfStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("services", "services", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateBlockedServicesRequest(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        services = services ?: throw Util.missingProperty("services", "services", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateBlockedServicesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_id")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("services")
    listOfStringAdapter.toJson(writer, value_.services)
    writer.endObject()
  }

  /**
   * 50 is the exact length of the result: 21 characters of prefix, 28 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("UpdateBlockedServicesRequest").append(')')
    }
}
