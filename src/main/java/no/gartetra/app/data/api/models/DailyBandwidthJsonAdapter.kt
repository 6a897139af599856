/*
 * Reads and writes DailyBandwidth as a JSON object keyed date, bytes_received and bytes_sent. date
 * is required, the two counts are optional, and a bit mask records which counts were read. With
 * both present the primary constructor builds the result; otherwise the synthetic defaults
 * constructor is found by reflection once, cached, and given the mask so missing counts get their
 * declared default of zero.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyBandwidthJsonAdapter(moshi: Moshi) : JsonAdapter<DailyBandwidth>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "bytes_received", "bytes_sent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "date")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "bytesReceived")

    @Volatile
    private var constructorRef: Constructor<DailyBandwidth>? = null

    override fun fromJson(reader: JsonReader): DailyBandwidth {
        var date: String? = null
        // These zeros only fill the slots; when a count is absent its mask bit stays set and the
        // constructor applies its own default instead.
        var bytesReceived: Long = 0L
        var bytesSent: Long = 0L
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }

                1 -> {
                    // An explicit null is rejected rather than treated as missing, since the
                    // primitive Long parameter cannot hold it.
                    bytesReceived = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bytesReceived",
                        "bytes_received", reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    bytesSent = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bytesSent",
                        "bytes_sent", reader)
                    mask0 = mask0 and (4.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 means bits 1 and 2 are both cleared. Example: an object with date and
        // bytes_sent 5 only gives mask0 0xFFFFFFFB, so reflection is used and bytesReceived
        // becomes 0.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DailyBandwidth(
                date = date ?: throw Util.missingProperty("date", "date", reader),
                bytesReceived = bytesReceived,
                bytesSent = bytesSent
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DailyBandwidth> = this.constructorRef ?:
                DailyBandwidth::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                date ?: throw Util.missingProperty("date", "date", reader),
                bytesReceived,
                bytesSent,
                mask0,
                null
            )
        }
    }

    /**
     * All three fields are non-null, so every key is always written; a null value throws, and
     * wrapping the adapter with nullSafe() is what allows it.
     */
    override fun toJson(writer: JsonWriter, value_: DailyBandwidth?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("bytes_received")
        longAdapter.toJson(writer, value_.bytesReceived)
        writer.name("bytes_sent")
        longAdapter.toJson(writer, value_.bytesSent)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the built text: 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DailyBandwidth").append(')')
    }
}
