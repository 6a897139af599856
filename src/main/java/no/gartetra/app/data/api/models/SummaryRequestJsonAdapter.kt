/*
 * Maps a JSON object with an optional days key to SummaryRequest and back. It uses the same cached
 * defaults-constructor scheme as the other adapters, with a single mask bit.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SummaryRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SummaryRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("days")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "days")

  @Volatile
  private var constructorRef: Constructor<SummaryRequest>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SummaryRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SummaryRequest {
    // Starts at 0 so an absent key can still be passed to the int parameter. Bit 0 then makes
    // Kotlin use the declared default of 7. For {}, mask0 stays -1 and days becomes 7; for
    // {"days":30}, mask0 is 0xfffffffe, the direct constructor runs and days is 30.
    var days: Int? = 0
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
          // A JSON null for days throws instead of falling back to 7.
          days = intAdapter.fromJson(reader)
          if (days == null) {
            throw Util.unexpectedNull("days", "days", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SummaryRequest(
        days = days!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SummaryRequest> =
          this.constructorRef ?: SummaryRequest::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          days,
          mask0,
          null
      )
    }
  }

  /**
   * Writes days even when it equals the default, so the output is a one-key object.
   */
  public override fun toJson(writer: JsonWriter, value_: SummaryRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("days")
    intAdapter.toJson(writer, value_.days)
    writer.endObject()
  }
}
