/*
 * Reads and writes DevicesResponse as a JSON object with success, data and message keys. While
 * scanning keys, fromJson collects values and a default mask, and it requires a non-null success.
 * It builds the result directly when both optional fields were present, or through a cached
 * reflective constructor otherwise. toJson emits the three names in fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options
        .of("success", "data", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val nullableDevicesDataAdapter: JsonAdapter<DevicesData?> =
        moshi.adapter(DevicesData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<DevicesResponse>? = null

    override fun fromJson(reader: JsonReader): DevicesResponse {
        var success: Boolean? = null
        var data: DevicesData? = null
        var message: String? = null
        // A set bit means parameter n takes its default; reading data clears bit 1 and reading
        // message clears bit 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result from the boolean adapter raises unexpectedNull naming the
                    // success key.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success", "success", reader)
                }
                1 -> {
                    data = nullableDevicesDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped whole, so extra fields in the body do not stop
                    // decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared. Example: {"success":true} leaves the mask at
        // -1, so the reflective constructor runs with both defaults applied.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            return DevicesResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                message = message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            if (constructor == null) {
                // The trailing Int and marker parameters select the default-arguments constructor;
                // a missing success still throws before it is invoked.
                constructor = DevicesResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, /* success */
                    DevicesData::class.java, /* data */
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            return constructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DevicesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        // Whether a null data or message appears in the output depends on the writer's
        // serializeNulls setting.
        nullableDevicesDataAdapter.toJson(writer, value_.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DevicesResponse)"
}
