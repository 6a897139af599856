/*
 * Converts BlocklistRule to and from JSON through Moshi, passing each field to an adapter for its
 * type. Reading collects fields into local variables and uses a bitmask to record which of the
 * five defaulted fields appeared. When all five appear, it calls the normal constructor. Otherwise
 * it invokes the Kotlin defaults constructor by reflection and caches that constructor for later
 * reads. Writing emits all eight properties in declaration order under their JSON names.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BlocklistRuleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BlocklistRule>() {
  /**
   * Each name's index is the branch number used in fromJson, so reordering these names means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "domain", "action",
      "category", "reason", "is_active", "device_id", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "domain")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "deviceId")

  @Volatile
  private var constructorRef: Constructor<BlocklistRule>? = null

  override fun fromJson(reader: JsonReader): BlocklistRule {
    var id: Int? = null
    var domain: String? = null
    var action: String? = null
    var category: String? = null
    var reason: String? = null
    // This starts as false rather than null because the reflective call passes it into a primitive
    // boolean parameter, where null would fail. The value is ignored whenever bit 5 is still set.
    var isActive: Boolean? = false
    var deviceId: Int? = null
    var createdAt: String? = null
    // Each constructor parameter has one bit, in declaration order, from id at bit 0 to createdAt
    // at bit 7. A set bit tells the defaults constructor to use that parameter's default, and each
    // defaulted field clears its bit once read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned at the next name.
          reader.skipValue()
        }
        // An explicit JSON null fails here at once. An absent id fails only after the whole object
        // is read.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain", "domain",
            reader)
        2 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        3 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit null still clears the bit, so the null is passed as read rather than as a
          // default.
          reason = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "is_active", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          deviceId = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff07 has bits 3 through 7 cleared, which means every defaulted field was present. For
    // example, a payload missing only reason leaves bit 4 set, so the mask is 0xffffff17 and the
    // read takes the reflective path.
    if (mask == 0xffffff07.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return BlocklistRule(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
          action = action ?: throw Util.missingProperty("action", "action", reader),
          category = category!!,
          reason = reason,
          isActive = isActive!!,
          deviceId = deviceId,
          createdAt = createdAt!!
      )
    }

    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: BlocklistRule::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // Arguments whose mask bit is still set are replaced by their defaults. The trailing null
    // fills the marker parameter of the synthetic constructor.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      domain ?: throw Util.missingProperty("domain", "domain", reader),
      action ?: throw Util.missingProperty("action", "action", reader),
      category,
      reason,
      isActive,
      deviceId,
      createdAt,
      mask,
      null
    )
  }

  /**
   * Every property is written, including a null reason or deviceId. The writer's own settings
   * decide whether null values appear in the output.
   */
  override fun toJson(writer: JsonWriter, value: BlocklistRule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("domain")
    stringAdapter.toJson(writer, value.domain)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.name("is_active")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("device_id")
    nullableIntAdapter.toJson(writer, value.deviceId)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }

  /**
   * A capacity of 35 exactly fits the 35-character result.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BlocklistRule").append(')')
    }
}
