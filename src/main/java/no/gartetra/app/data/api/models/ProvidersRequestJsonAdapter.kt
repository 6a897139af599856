/*
 * Reads and writes ProvidersRequest JSON through Moshi, where the only field, days, is optional.
 * fromJson sets a one-bit mask when days appears and otherwise falls back to the reflective
 * defaults constructor, cached in constructorRef. toJson always writes days.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProvidersRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProvidersRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("days")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "days")

  @Volatile
  private var constructorRef: Constructor<ProvidersRequest>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ProvidersRequest").append(')') }

  override fun fromJson(reader: JsonReader): ProvidersRequest {
    // 0 is only a placeholder for the primitive constructor slot; the real default comes from the
    // declaration.
    var days: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          // Assigning the whole value has the same effect as clearing bit 0, because only one
          // parameter is tracked.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1, so the defaults constructor builds days = 7, while
    // {"days":30} takes the direct call.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProvidersRequest(
        days = days!!
      )
    }
    val localConstructor = this.constructorRef ?:
        ProvidersRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
      days,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ProvidersRequest?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("days")
    intAdapter.toJson(writer, `value`.days)
    writer.endObject()
  }
}
