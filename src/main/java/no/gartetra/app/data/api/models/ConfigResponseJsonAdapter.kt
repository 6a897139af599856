/*
 * Moshi adapter that maps ConfigResponse to and from a JSON object with the keys success and data.
 * fromJson reads each known name, skips unknown ones, and records in a mask whether data appeared.
 * It then chooses between the plain constructor and the cached default-argument constructor.
 * toJson writes both fields in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
public class ConfigResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConfigResponse>() {
  /**
   * selectName returns 0 for success, 1 for data and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableAppConfigAdapter: JsonAdapter<AppConfig?> =
      moshi.adapter(AppConfig::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ConfigResponse>? = null

  /**
   * 36 is the exact length: 21 for the prefix, 14 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConfigResponse").append(')') }

  override fun fromJson(reader: JsonReader): ConfigResponse {
    var success: Boolean? = null
    var data: AppConfig? = null
    // Only bit 1, for data, is ever cleared; success has no default, so its presence is checked
    // through null instead.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for success throws unexpectedNull, because the field cannot be null.
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          // data
          data = nullableAppConfigAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means data appeared, possibly as null, so the plain constructor is enough.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters match, we're done
      return ConfigResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          data = data
      )
    }
    // Reached only when data was absent: bit 1 stays set, so the constructor applies data's null
    // default.
    val localConstructor: Constructor<ConfigResponse> = this.constructorRef ?:
        ConfigResponse::class.java.getDeclaredConstructor(java.lang.Boolean::class.javaPrimitiveType,
        AppConfig::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        data,
        mask,
        null
    )
  }

  /**
   * A null value_ throws; otherwise both fields are written, and data goes to its adapter even
   * when null.
   */
  override fun toJson(writer: JsonWriter, value_: ConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableAppConfigAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
