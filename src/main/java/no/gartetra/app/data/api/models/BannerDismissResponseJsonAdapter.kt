/*
 * Converts BannerDismissResponse to and from a JSON object with the keys success and message.
 * success is required and has no mask bit. When message is present, even as JSON null, it clears
 * bit 1 of mask0. With message present the plain constructor is used; otherwise the cached
 * defaults-aware constructor receives the mask, so message takes its declared default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerDismissResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BannerDismissResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message")

  /**
   * The Boolean adapter's result is null only for an explicit JSON null, which fromJson rejects.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<BannerDismissResponse>? = null

  override fun fromJson(reader: JsonReader): BannerDismissResponse {
    var success: Boolean? = null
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
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so message is then set to null explicitly rather
          // than defaulted.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means only bit 1 was cleared, that is, message appeared.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters present
      if (success != null) {
        return BannerDismissResponse(
          success = success,
          message = message
        )
      } else {
        throw Util.missingProperty("success", "success", reader)
      }
    } else {
      val localConstructor = this.constructorRef ?:
          BannerDismissResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // success is checked on this path too, so an object without it fails either way.
      return localConstructor.newInstance(
        if (success == null) throw Util.missingProperty("success", "success", reader) else success,
        message,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BannerDismissResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * 43 is 21 + 21 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BannerDismissResponse").append(')') }
}
