/*
 * Converts BlocklistRuleRequest to and from JSON through Moshi, with one adapter per field type.
 * fromJson gathers the fields and tracks in a bitmask which of the four defaulted fields appeared.
 * It uses the plain constructor only when all four did; otherwise it invokes the cached Kotlin
 * defaults constructor by reflection. toJson writes all six fields under their JSON names.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BlocklistRuleRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BlocklistRuleRequest>() {
  /**
   * Each name's index is the branch number in fromJson, so both lists must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "domain", "action",
      "device_id", "category", "reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "deviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  /**
   * This is filled on the first reflective read and then reused. A race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BlocklistRuleRequest>? = null

  override fun fromJson(reader: JsonReader): BlocklistRuleRequest {
    var email: String? = null
    var domain: String? = null
    var action: String? = null
    var deviceId: Int? = null
    var category: String? = null
    var reason: String? = null
    // Bits follow parameter order: email is 0, domain 1, action 2, deviceId 3, category 4 and
    // reason 5. Only bits 2 to 5 are ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for a required field fails here, before the object is finished.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        1 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain", "domain",
            reader)
        2 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          deviceId = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 has bits 2 to 5 cleared, so it matches only when action, deviceId, category and
    // reason were all read. A body with just email and domain keeps the mask at -1 and takes the
    // reflective path, where action becomes "block".
    if (mask == 0xffffffc3.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return BlocklistRuleRequest(
          email = email ?: throw Util.missingProperty("email", "email", reader),
          domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
          action = action!!,
          deviceId = deviceId,
          category = category,
          reason = reason
      )
    }

    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        BlocklistRuleRequest::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // A still-null action is replaced by its default because bit 2 is set. Email and domain must
    // still be present, or missingProperty is thrown.
    return localConstructor.newInstance(
      email ?: throw Util.missingProperty("email", "email", reader),
      domain ?: throw Util.missingProperty("domain", "domain", reader),
      action,
      deviceId,
      category,
      reason,
      mask,
      null
    )
  }

  /**
   * All six properties are written in declaration order, including null ones.
   */
  override fun toJson(writer: JsonWriter, value: BlocklistRuleRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("domain")
    stringAdapter.toJson(writer, value.domain)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("device_id")
    nullableIntAdapter.toJson(writer, value.deviceId)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.endObject()
  }

  /**
   * A capacity of 42 exactly fits the 42-character result.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BlocklistRuleRequest").append(')')
    }
}
