package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class DnsVolumeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DnsVolumeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("days")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "days")

  @Volatile
  private var constructorRef: Constructor<DnsVolumeRequest>? = null

  public override fun fromJson(reader: JsonReader): DnsVolumeRequest {
    // Bit 0x1 clears when days is read. If it stays set, the synthetic constructor applies the
    // default of 7.
    var _mask0 = -1
    var days: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for days throws rather than using the default.
          days = intAdapter.fromJson(reader) ?: throw unexpectedNull("days", "days", reader)

          _mask0 = _mask0 and -0x2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0x1 cleared is -2 (-0x2), meaning days was present.
    if (_mask0 == -0x2) {
      // All parameters present, we can just call the intended complete constructor directly
      return DnsVolumeRequest(
        days = days!!
      )
    }
    // Some parameters are absent, we must call the synthetic constructor with the default marker
    // int(s). This is much slower but it's what Moshi would do anyway if it was called without the
    // code generator and it's correct behavior.
    val localConstructorRef: Constructor<DnsVolumeRequest> = this.constructorRef ?:
        DnsVolumeRequest::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments are days, then the mask, then null for the marker slot, matching the lookup above.
    return localConstructorRef.newInstance(
      days,
      _mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DnsVolumeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("days")
    intAdapter.toJson(writer, value_.days)
    writer.endObject()
  }

  /**
   * 38 is the length of "GeneratedJsonAdapter(DnsVolumeRequest)".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DnsVolumeRequest").append(')')
      }
}
