/*
 * Converts a JSON envelope with success, data and message keys into a SubscriptionStatusResponse
 * and back. The nested data object goes through the adapter that Moshi supplies for
 * SubscriptionStatusData. The same mask0 scheme as SubscriptionStatusDataJsonAdapter chooses
 * between the plain constructor and the cached reflective defaults constructor.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubscriptionStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * Taken from moshi, so nested parsing uses the adapter registered there for
   * SubscriptionStatusData.
   */
  private val nullableSubscriptionStatusDataAdapter: JsonAdapter<SubscriptionStatusData?> =
      moshi.adapter(SubscriptionStatusData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<SubscriptionStatusResponse>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SubscriptionStatusResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SubscriptionStatusResponse {
    var success: Boolean? = null
    var data: SubscriptionStatusData? = null
    var message: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // success has no default. A JSON null throws here, and a missing key throws after the
        // loop.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          data = nullableSubscriptionStatusDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Bits 1 (data) and 2 (message) start set, and 0xfffffff9 means both keys appeared. For
    // {"success":true}, mask0 stays -1, and the defaults constructor fills data and message with
    // their declared null.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscriptionStatusResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SubscriptionStatusResponse> =
          this.constructorRef ?: SubscriptionStatusResponse::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, SubscriptionStatusData::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments are success, data, message, the int mask and a null marker, matching the
      // types passed to getDeclaredConstructor.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          data,
          message,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys in a fixed order. A null data or message goes out as a JSON null,
   * subject to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SubscriptionStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableSubscriptionStatusDataAdapter.toJson(writer, value_.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
