/*
 * Moshi adapter for UserQuotaResponse. It reads the success flag, decodes the nested data object
 * through the adapter Moshi supplies for UserQuotaData, and reads error and message as nullable
 * strings. A bit mask records which optional keys appeared, and the adapter then builds the result
 * directly or through a cached reflective default-argument constructor. toJson writes the four
 * names in a fixed order.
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

class UserQuotaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserQuotaResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
      "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  /**
   * A malformed data object fails inside this nested adapter, while JSON null simply yields null.
   */
  private val nullableUserQuotaDataAdapter: JsonAdapter<UserQuotaData?> =
      moshi.adapter(UserQuotaData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<UserQuotaResponse>? = null

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("UserQuotaResponse").append(')') }
  override fun fromJson(reader: JsonReader): UserQuotaResponse {
    var success: Boolean? = null
    var data: UserQuotaData? = null
    var error: String? = null
    var message: String? = null
    // Bits 1, 2 and 3 (values 2, 4, 8) track data, error and message. Each bit is cleared once its
    // key is read, even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null success throws immediately, while a missing success throws only after the whole
          // object is read.
          success = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("success", "success",
              reader)
        }
        1 -> {
          data = nullableUserQuotaDataAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 to 3 cleared is -15, meaning every optional key was present.
    if (mask0 == -15) {
      return UserQuotaResponse(
        success = success ?: throw missingProperty("success", "success", reader),
        data = data,
        error = error,
        message = message
      )
    } else {
      // For example, JSON holding only success leaves mask0 at -1, so data, error and message all
      // take their declared null defaults.
      val localConstructor: Constructor<UserQuotaResponse> = constructorRef
        ?: UserQuotaResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            UserQuotaData::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(success ?: throw missingProperty("success", "success",
          reader), data, error, message, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserQuotaResponse?) {
    // A null top-level value is rejected here, and the message points callers to nullSafe() for
    // nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableUserQuotaDataAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
