/*
 * Converts ProviderStat to and from JSON with Moshi. fromJson reads keys in any order and passes
 * values to typed adapters. It tracks in mask0 which of count, percentage and event_types
 * appeared. When all three did, the constructor is called directly; otherwise the cached Kotlin
 * defaults constructor fills the missing ones. toJson always writes all four names.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProviderStatJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProviderStat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "count", "percentage",
      "event_types")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "percentage")

  /**
   * Built from MutableMap with the boxed Integer value type, because generic map values cannot be
   * primitive.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "eventTypes")

  @Volatile
  private var constructorRef: Constructor<ProviderStat>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProviderStat").append(')') }

  override fun fromJson(reader: JsonReader): ProviderStat {
    var provider: String? = null
    // These are placeholders, not the real defaults: the defaults constructor takes a primitive
    // int and double, so a non-null value must be passed even when the mask says to ignore it.
    var count: Int? = 0
    var percentage: Double? = 0.0
    var eventTypes: Map<String, Int>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
              "provider", reader)
        }
        1 -> {
          // A JSON null here is an error rather than a request for the default; only an absent key
          // yields the default.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          percentage = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage",
              "percentage", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          eventTypes = mapOfStringIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventTypes", "event_types", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means bits 1 to 3 were all cleared, so the !! below cannot fail, since each branch
    // already rejected null.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProviderStat(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        count = count!!,
        percentage = percentage!!,
        eventTypes = eventTypes!!
      )
    }
    // The parameter types mirror the Kotlin defaults constructor: the four fields, an int mask,
    // then the marker. Example: {"provider":"a","count":3} gives mask0 = 0xfffffffd, so percentage
    // becomes 0.0 and eventTypes emptyMap from the declarations.
    val localConstructor = this.constructorRef ?:
        ProviderStat::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, Map::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
      provider ?: throw Util.missingProperty("provider", "provider", reader),
      count,
      percentage,
      eventTypes,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ProviderStat?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, `value`.provider)
    writer.name("count")
    intAdapter.toJson(writer, `value`.count)
    writer.name("percentage")
    doubleAdapter.toJson(writer, `value`.percentage)
    writer.name("event_types")
    mapOfStringIntAdapter.toJson(writer, `value`.eventTypes)
    writer.endObject()
  }
}
