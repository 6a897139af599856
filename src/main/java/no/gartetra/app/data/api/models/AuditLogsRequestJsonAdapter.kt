/*
 * Converts AuditLogsRequest to and from JSON with Moshi. Every field has a default, so fromJson
 * records in a bitmask which of the five keys appeared. It builds the object directly when all
 * five were present, and otherwise uses a cached reflective constructor that applies the Kotlin
 * defaults. toJson always writes all five keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuditLogsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuditLogsRequest>() {
  /**
   * This order fixes the index matched in each of fromJson's when branches and the mask bit each
   * field clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "action", "source",
      "days", "limit")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "days")

  @Volatile
  private var constructorRef: Constructor<AuditLogsRequest>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AuditLogsRequest").append(')') }

  override fun fromJson(reader: JsonReader): AuditLogsRequest {
    // These start at 0 so that a non-null Int reaches the synthetic constructor; when their mask
    // bits stay set, it uses 7 and 50 instead.
    var days: Int? = 0
    var limit: Int? = 0
    reader.beginObject()
    var email: String? = null
    var action: String? = null
    var source: String? = null
    // Bit n, for n from 0 to 4, stays set until field n in options order is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null is accepted here and still clears the bit, which gives the same null as
            // the default.
            email = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            action = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            source = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            days = intAdapter.fromJson(reader)
            // days and limit are non-nullable, so an explicit null fails here instead of falling
            // back to the default.
            if (days == null) {
                throw Util.unexpectedNull("days", "days", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            limit = intAdapter.fromJson(reader)
            if (limit == null) {
                throw Util.unexpectedNull("limit", "limit", reader)
            }
            mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults were present, so the primary constructor can be used.
      return AuditLogsRequest(
          email = email,
          action = action,
          source = source,
          days = days!!,
          limit = limit!!
      )
    } else {
      // For example, {"email":"a"} leaves mask0 at 0xfffffffe, so action and source become null,
      // days becomes 7 and limit becomes 50.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<AuditLogsRequest> = this.constructorRef ?:
          AuditLogsRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // mask0 is passed as the int after limit, followed by null for the marker parameter.
      return localConstructor.newInstance(
          email,
          action,
          source,
          days,
          limit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuditLogsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("days")
    intAdapter.toJson(writer, value_.days)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
