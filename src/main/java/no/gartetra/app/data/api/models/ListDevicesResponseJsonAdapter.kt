/*
 * Converts ListDevicesResponse to and from JSON with keys success, data, error and message,
 * delegating each value to adapters taken from Moshi. While reading, a bitmask records which
 * defaulted fields appeared. The direct constructor is used when all of them appeared, and
 * otherwise the Kotlin synthetic defaults constructor, found by reflection and cached. Writing
 * always emits the four names in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListDevicesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListDevicesResponse>() {
    /**
     * Positions 0 to 3 must match the branch numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
        "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "success")

    private val nullableListDevicesDataAdapter: JsonAdapter<ListDevicesData?> =
            moshi.adapter(ListDevicesData::class.java, emptySet(), "data")

    /**
     * This one nullable String adapter serves both error and message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<ListDevicesResponse>? = null

    public override fun fromJson(reader: JsonReader): ListDevicesResponse {
        var success: Boolean? = null
        var data: ListDevicesData? = null
        var error: String? = null
        var message: String? = null
        // All bits start set; bits 1, 2 and 3 stand for data, error and message, and each is
        // cleared when its key is read, even when the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for success throws here, while an absent success key throws
                    // missingProperty after the object ends.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                }
                1 -> {
                    data = nullableListDevicesDataAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), marking data as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys read, mask0 is -1 with 2, 4 and 8 cleared, which is 0xfffffff1; any
        // missing key leaves its bit set and selects the reflective path.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ListDevicesResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                error = error,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ListDevicesResponse> = this.constructorRef ?:
                    ListDevicesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, ListDevicesData::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's parameters: the four fields, then the
            // mask, where a set bit makes that parameter take its default, then a null marker; for
            // JSON with only success and data, mask0 is 0xfffffffd, so error and message get their
            // defaults.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                error,
                message,
                mask0,
                null
            )   // DefaultConstructorMarker
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ListDevicesResponse?) {
        // Null input is rejected rather than written as JSON null; nullSafe() is needed for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        // Null data, error or message go to the nullable adapters; whether the name and null
        // appear in the output depends on the writer's serializeNulls setting.
        nullableListDevicesDataAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ListDevicesResponse").append(')')
    }
}
