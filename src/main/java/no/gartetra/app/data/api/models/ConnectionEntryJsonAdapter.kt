/*
 * Moshi adapter that maps ConnectionEntry to and from a JSON object keyed by snake_case names.
 * fromJson reads the fields in any order and skips unknown names. It clears one mask bit for each
 * optional field it finds, then builds the entry directly or through the cached default-argument
 * constructor. toJson writes the four fields in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
public class ConnectionEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConnectionEntry>() {
  /**
   * selectName returns 0 connected_at, 1 disconnected_at, 2 duration_seconds, 3 endpoint, and -1
   * otherwise.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connected_at", "disconnected_at",
      "duration_seconds", "endpoint")

  /**
   * Non-null adapter; a JSON null read for connected_at leads to unexpectedNull below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "connectedAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "disconnectedAt")

  /**
   * Uses the boxed Long type so that duration_seconds can hold null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "durationSeconds")

  @Volatile
  private var constructorRef: Constructor<ConnectionEntry>? = null

  /**
   * 37 is the exact length: 21 for the prefix, 15 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ConnectionEntry").append(')') }

  override fun fromJson(reader: JsonReader): ConnectionEntry {
    var connectedAt: String? = null
    var disconnectedAt: String? = null
    var durationSeconds: Long? = null
    var endpoint: String? = null
    // Bits 1, 2 and 3 track disconnected_at, duration_seconds and endpoint; a bit left set means
    // that parameter gets its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // connectedAt
          connectedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectedAt",
              "connected_at", reader)
        }
        // An explicit JSON null counts as present and still clears the bit.
        1 -> {
          // disconnectedAt
          disconnectedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // durationSeconds
          durationSeconds = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // endpoint
          endpoint = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: all three optional keys present gives -1 with bits 1 to 3 cleared, which is
    // 0xfffffff1; a missing connected_at throws missingProperty.
    if (mask == 0xfffffff1.toInt()) {
      // All parameters match, we're done
      return ConnectionEntry(
          connectedAt = connectedAt ?: throw Util.missingProperty("connectedAt", "connected_at",
              reader),
          disconnectedAt = disconnectedAt,
          durationSeconds = durationSeconds,
          endpoint = endpoint
      )
    }
    // The parameter types mirror the constructor, with a boxed Long for durationSeconds, then the
    // int mask and the marker. Example: only connected_at and endpoint present gives mask
    // 0xfffffff7, and the nullable middle fields take their null defaults.
    val localConstructor: Constructor<ConnectionEntry> = this.constructorRef ?:
        ConnectionEntry::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        java.lang.Long::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        connectedAt ?: throw Util.missingProperty("connectedAt", "connected_at", reader),
        disconnectedAt,
        durationSeconds,
        endpoint,
        mask,
        null
    )
  }

  /**
   * Refuses a null value_; otherwise each field goes to its adapter in options order, nulls
   * included.
   */
  override fun toJson(writer: JsonWriter, value_: ConnectionEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connected_at")
    stringAdapter.toJson(writer, value_.connectedAt)
    writer.name("disconnected_at")
    nullableStringAdapter.toJson(writer, value_.disconnectedAt)
    writer.name("duration_seconds")
    nullableLongAdapter.toJson(writer, value_.durationSeconds)
    writer.name("endpoint")
    nullableStringAdapter.toJson(writer, value_.endpoint)
    writer.endObject()
  }
}
