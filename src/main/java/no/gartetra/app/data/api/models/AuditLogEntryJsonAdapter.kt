/*
 * Converts AuditLogEntry to and from JSON through streaming reads and writes. fromJson matches
 * each name against a fixed options table, stores values in locals and clears a mask bit for each
 * of the five defaulted parameters it sees. The four required fields are checked after the object
 * closes. The mask then decides between the plain constructor and a cached, reflectively found
 * defaults constructor, and toJson emits all nine properties in declaration order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuditLogEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuditLogEntry>() {
  /**
   * Positions in this table are the indices matched by the when branches in fromJson, so
   * reordering one means reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "user_id",
      "device_id", "source", "ip_address", "user_agent", "metadata", "created_at")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  /**
   * The boxed Int type lets a JSON null be held, and both user_id and device_id read through this
   * adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ipAddress")

  /**
   * Metadata values decode through Moshi's untyped handling, so numbers arrive as Double and
   * nested objects as maps.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "metadata")

  @Volatile
  private var constructorRef: Constructor<AuditLogEntry>? = null

  /**
   * Capacity 35 equals the length of GeneratedJsonAdapter(AuditLogEntry): 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuditLogEntry").append(')')
  }

  override fun fromJson(reader: JsonReader): AuditLogEntry {
    var id: Long? = null
    var action: String? = null
    var userId: Int? = null
    var deviceId: Int? = null
    var source: String? = null
    var ipAddress: String? = null
    var userAgent: String? = null
    var metadata: Map<String, Any?>? = null
    var createdAt: String? = null
    // Bits 2, 3, 5, 6 and 7 track userId, deviceId, ipAddress, userAgent and metadata by
    // constructor position; the required parameters 0, 1, 4 and 8 never touch the mask.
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
          // A null value for a required field throws at once, naming both the property and the
          // JSON key; a missing key throws missingProperty after the loop.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        2 -> {
          userId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          deviceId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
        }
        5 -> {
          ipAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          userAgent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
        }
      }
    }
    reader.endObject()
    // 0xffffff13 is -1 with bits 2, 3, 5, 6 and 7 cleared, so it matches only when all five
    // optional names appeared. Example: omitting metadata alone leaves bit 7 set, giving
    // 0xffffff93, so the reflective path runs.
    if (mask0 == 0xffffff13.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AuditLogEntry(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader),
        userId = userId,
        deviceId = deviceId,
        source = source ?: throw Util.missingProperty("source", "source", reader),
        ipAddress = ipAddress,
        userAgent = userAgent,
        metadata = metadata,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<AuditLogEntry> = this.constructorRef ?:
        AuditLogEntry::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, Map::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The types listed must match AuditLogEntry's parameters in order, with a primitive Long
        // first, then the Int mask and the marker; otherwise getDeclaredConstructor throws
        // NoSuchMethodException.
        this.constructorRef = it }
    // Required values are checked again here; mask0 tells the defaults constructor which optional
    // arguments to replace, and the final null fills the marker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        action ?: throw Util.missingProperty("action", "action", reader),
        userId,
        deviceId,
        source ?: throw Util.missingProperty("source", "source", reader),
        ipAddress,
        userAgent,
        metadata,
        createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuditLogEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("user_id")
    // Null optional values go to the adapters unchanged; whether the name is then written depends
    // on the writer's null-serialization setting.
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("device_id")
    nullableIntAdapter.toJson(writer, value_.deviceId)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("ip_address")
    nullableStringAdapter.toJson(writer, value_.ipAddress)
    writer.name("user_agent")
    nullableStringAdapter.toJson(writer, value_.userAgent)
    writer.name("metadata")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.metadata)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
