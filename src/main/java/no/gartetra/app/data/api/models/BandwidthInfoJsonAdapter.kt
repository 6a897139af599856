/*
 * Converts BandwidthInfo to and from a JSON object with the keys total_received, total_sent and
 * total, reading and writing each through one shared Long adapter. fromJson clears one bit of
 * mask0 for each key it sees. If every key appeared, it calls the plain constructor; otherwise it
 * passes the mask to the defaults-aware constructor, which it looks up by reflection once and
 * caches in constructorRef.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BandwidthInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BandwidthInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_received", "total_sent",
      "total")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalReceived")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BandwidthInfo>? = null

  override fun fromJson(reader: JsonReader): BandwidthInfo {
    var totalReceived: Long? = 0L
    var totalSent: Long? = 0L
    var total: Long? = 0L
    // All bits start set; bits 0, 1 and 2 mark total_received, total_sent and total as still
    // missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // The index is the key's position in options, and -1 means any key outside that list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // totalReceived
          totalReceived = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalReceived",
              "total_received", reader)
          // Clears bit 0; a repeated key overwrites the value and clears the same bit again.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // totalSent
          totalSent = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSent",
              "total_sent", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // total
          total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only total_sent is present, mask0 is 0xfffffffd and fails this test, so bits
    // 0 and 2 tell the constructor below to use the declared defaults for totalReceived and total.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present
      return BandwidthInfo(
        totalReceived = totalReceived as Long,
        totalSent = totalSent as Long,
        total = total as Long
      )
    } else {
      // The extra Int parameter carries mask0, and the last parameter is the marker type, passed
      // as null.
      val localConstructor = this.constructorRef ?:
          BandwidthInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        totalReceived,
        totalSent,
        total,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BandwidthInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_received")
    longAdapter.toJson(writer, value_.totalReceived)
    writer.name("total_sent")
    longAdapter.toJson(writer, value_.totalSent)
    writer.name("total")
    longAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  /**
   * The capacity of 35 is exactly 21 + 13 + 1 characters of the built text.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BandwidthInfo").append(')') }
}
