/*
 * Converts UserSharesResponse to and from a JSON object with the keys success, data, error and
 * message. fromJson matches keys by their index in options, decodes data through the
 * UserSharesData adapter obtained from Moshi, and tracks in mask0 which of the three defaulted
 * fields appeared. It builds the result with the primary constructor when all three appeared, and
 * otherwise through the cached reflective defaults constructor. toJson writes all four keys in
 * order and passes null values on to the nullable adapters.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UserSharesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserSharesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
      "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * A nullable delegate, so "data": null is accepted instead of throwing.
   */
  private val nullableUserSharesDataAdapter: JsonAdapter<UserSharesData?> =
      moshi.adapter(UserSharesData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<UserSharesResponse>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserSharesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): UserSharesResponse {
    // Starts as null so that an absent success key can be detected and reported by missingProperty
    // after the loop.
    var success: Boolean? = null
    var data: UserSharesData? = null
    var error: String? = null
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
          // success has no default, so it clears no mask bit; a JSON null here throws
          // unexpectedNull.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
        }
        1 -> {
          data = nullableUserSharesDataAdapter.fromJson(reader)
          // An explicit null still clears bit 1, which yields the same null value as the default.
          mask0 = mask0 and -3
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared (2 + 4 + 8 = 14). For example, {"success":
    // true, "data": {...}} leaves mask0 at -3, which fails this test, so the defaults constructor
    // sets error and message to null.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserSharesResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          data = data,
          error = error,
          message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UserSharesResponse> = this.constructorRef ?:
          UserSharesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          UserSharesData::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stored so that later calls skip getDeclaredConstructor.
          this.constructorRef = it }
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          data,
          error,
          message,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserSharesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableUserSharesDataAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
