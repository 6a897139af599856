/*
 * Turns a JSON object with success, data and message keys into a PurchaseVerifyResponse and back.
 * fromJson reads each name once, picks the value adapter by its index in options and records in
 * mask which optional keys appeared. It then builds the result directly or through the defaults
 * constructor cached in constructorRef. toJson writes the three keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseVerifyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseVerifyResponse>() {
  /**
   * Indices match the when branches in fromJson: 0 success, 1 data, 2 message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullablePurchaseVerifyDataAdapter: JsonAdapter<PurchaseVerifyData?> =
      moshi.adapter(PurchaseVerifyData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Looked up on first need and reused; concurrent first calls may each do the lookup, with the
   * same outcome.
   */
  @Volatile
  private var constructorRef: Constructor<PurchaseVerifyResponse>? = null

  override fun fromJson(reader: JsonReader): PurchaseVerifyResponse {
    var success: Boolean? = null
    var data: PurchaseVerifyData? = null
    var message: String? = null
    // All bits start set; reading data clears bit 1 and reading message clears bit 2, even for a
    // JSON null. Success gets no bit since it is required.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          data = nullablePurchaseVerifyDataAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0004.inv()
        }
      }
    }
    reader.endObject()
    // 0xffff_fff9 is -1 with bits 1 and 2 cleared, so the plain constructor is used only when both
    // data and message were present; otherwise the set bits mark the parameters that take their
    // defaults.
    if (mask == 0xffff_fff9.toInt()) {
      return PurchaseVerifyResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data,
        message = message
      )
    } else {
      val localConstructor: Constructor<PurchaseVerifyResponse> = this.constructorRef ?:
          PurchaseVerifyResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          PurchaseVerifyData::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          data,
          message,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseVerifyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullablePurchaseVerifyDataAdapter.toJson(writer, value_.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseVerifyResponse)"
}
