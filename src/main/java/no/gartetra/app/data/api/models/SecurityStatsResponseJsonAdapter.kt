/*
 * Maps JSON objects with the keys success, data, error and message to SecurityStatsResponse and
 * back. fromJson requires success and tracks in a bit mask which of the other three keys appeared.
 * It uses the direct constructor only when all three did, and otherwise the cached reflective
 * defaults constructor. toJson always writes all four keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SecurityStatsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecurityStatsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
      "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableSecurityStatsDataAdapter: JsonAdapter<SecurityStatsData?> =
      moshi.adapter(SecurityStatsData::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<SecurityStatsResponse>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SecurityStatsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): SecurityStatsResponse {
    var success: Boolean? = null
    var data: SecurityStatsData? = null
    var error: String? = null
    var message: String? = null
    // One bit per parameter with a default; a cleared bit means the value was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // success is the one parameter without a bit in the mask, so reading it clears nothing,
        // and a JSON null here throws at once.
        0 -> success = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("success", "success", reader)
        1 -> {
          data = nullableSecurityStatsDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is still pending after selectName, so it is skipped first and then
          // its whole value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 is never cleared, so reading all of data, error and message gives 0xFFFFFFF1. If only
    // success and data are read, the mask is 0xFFFFFFFD, and the reflective path fills error and
    // message from their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SecurityStatsResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          data = data,
          error = error,
          message = message
      )
    }
    // Otherwise let the synthetic defaults constructor fill in the missing values
    val localConstructor: Constructor<SecurityStatsResponse> = this.constructorRef ?:
        SecurityStatsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        SecurityStatsData::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // A missing success key throws here, before the constructor runs, just as on the direct path,
    // because success has no default. error and message share one string adapter.
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        data,
        error,
        message,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecurityStatsResponse?): Unit {
    // Callers that need null support must wrap this adapter with nullSafe(); a null value here
    // throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableSecurityStatsDataAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
