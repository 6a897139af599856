/*
 * Decodes and encodes DevicesRealtimeResponse as a JSON object keyed success, data, error and
 * message. fromJson accepts keys in any order and throws when success is null or absent. It clears
 * one mask bit per optional field seen, and the mask then picks between the primary constructor
 * and a cached reflective constructor that fills defaults for unseen fields. toJson writes all
 * four names in fixed order, passing each value to its per-type adapter.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesRealtimeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesRealtimeResponse>() {
    /**
     * Positions here give selectName results 0 to 3, in the same order as the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("success", "data", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val nullableDevicesRealtimeDataAdapter: JsonAdapter<DevicesRealtimeData?> =
        moshi.adapter(DevicesRealtimeData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<DevicesRealtimeResponse>? = null

    override fun fromJson(reader: JsonReader): DevicesRealtimeResponse {
        var success: Boolean? = null
        var data: DevicesRealtimeData? = null
        var error: String? = null
        var message: String? = null
        // Bit n stands for constructor parameter n, and a set bit means use the default. Bits 1, 2
        // and 3 are cleared as data, error and message are read; success has no default and its
        // bit is never touched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null from the boolean adapter fails here with unexpectedNull; a missing
                    // key fails later with missingProperty.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success", "success", reader)
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so the field counts as read,
                    // with value null.
                    data = nullableDevicesRealtimeDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 is -1 with bits 1 to 3 cleared, meaning every optional field appeared.
        // Example: a body with only success and data leaves the mask at 0xFFFFFFFD, so the
        // reflective path runs and error and message take their defaults.
        if (mask0 == 0xFFFFFFF1.toInt()) {
            return DevicesRealtimeResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                error = error,
                message = message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            if (constructor == null) {
                // Parameter types follow declaration order, then the mask and marker that select
                // the default-arguments constructor.
                constructor = DevicesRealtimeResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, /* success */
                    DevicesRealtimeData::class.java, /* data */
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            return constructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                error,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DevicesRealtimeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableDevicesRealtimeDataAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DevicesRealtimeResponse)"
}
