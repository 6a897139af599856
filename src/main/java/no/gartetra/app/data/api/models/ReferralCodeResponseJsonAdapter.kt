/*
 * Turns a JSON object with success and data keys into a ReferralCodeResponse and back. fromJson
 * requires success, reads data through the ReferralCodeData adapter obtained from moshi, and uses
 * mask to choose between the plain constructor and the defaults constructor cached in
 * constructorRef. toJson writes both keys in order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableReferralCodeDataAdapter: JsonAdapter<ReferralCodeData?> =
      moshi.adapter(ReferralCodeData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ReferralCodeResponse>? = null

  override fun fromJson(reader: JsonReader): ReferralCodeResponse {
    var success: Boolean? = null
    var data: ReferralCodeData? = null
    // Only bit 1, for data, is ever cleared; success is required and has no bit.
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
          // An explicit null for success throws here, while an absent key fails after the loop
          // through missingProperty.
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          data = nullableReferralCodeDataAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }
      }
    }
    reader.endObject()
    // 0xffff_fffd is -1 with bit 1 cleared, so the plain constructor runs only when data was
    // present; without it, bit 1 stays set and data takes its null default.
    if (mask == 0xffff_fffd.toInt()) {
      return ReferralCodeResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        data = data
      )
    } else {
      val localConstructor: Constructor<ReferralCodeResponse> = this.constructorRef ?:
          ReferralCodeResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          ReferralCodeData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          data,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferralCodeResponse?) {
    // Null input is rejected; wrapping this adapter with nullSafe writes null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableReferralCodeDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReferralCodeResponse)"
}
