/*
 * Converts DevicesStatusResponse to and from JSON with the keys "success", "data", "error" and
 * "message". "success" must be present and non-null. The other three are tracked in bits 1 to 3 of
 * a mask, so absent keys fall back to constructor defaults. Nested "data" goes to the
 * DevicesStatusData adapter, and both strings share one nullable string adapter.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesStatusResponse>() {
    /**
     * This order fixes the indices 0 to 3 used in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
            "message")

    /**
     * Primitive boolean adapter; a JSON null for success therefore hits the unexpectedNull throw
     * below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    private val nullableDevicesStatusDataAdapter: JsonAdapter<DevicesStatusData?> =
        moshi.adapter(DevicesStatusData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<DevicesStatusResponse>? = null

    /**
     * 43 = 21 for "GeneratedJsonAdapter(" + 21 for "DevicesStatusResponse" + 1 for ")".
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("DevicesStatusResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): DevicesStatusResponse {
        // Kept nullable so that a missing key can be detected after the loop.
        var success0: Boolean? = null
        var data0: DevicesStatusData? = null
        var error0: String? = null
        var message0: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // success has no default, so it gets no mask bit; its absence is reported only
                // after the object ends.
                0 -> {
                    // success
                    success0 = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    // data
                    mask0 = mask0 and 0xfffffffd.toInt()
                    data0 = nullableDevicesStatusDataAdapter.fromJson(reader)
                }
                2 -> {
                    // error
                    mask0 = mask0 and 0xfffffffb.toInt()
                    error0 = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // message
                    mask0 = mask0 and 0xfffffff7.toInt()
                    message0 = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, meaning data, error and message were all
        // present. Bit 0 stays set because success is never masked.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DevicesStatusResponse(
                success = success0 ?: throw Util.missingProperty("success", "success", reader),
                data = data0,
                error = error0,
                message = message0
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor of the Kotlin class
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DevicesStatusResponse> =
                this.constructorRef ?: DevicesStatusResponse::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, DevicesStatusData::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // Example: {"success":true,"data":null} leaves the mask at 0xfffffff9, so error and
            // message take their defaults; a missing success throws before construction.
            return localConstructor.newInstance(
                success0 ?: throw Util.missingProperty("success", "success", reader),
                data0,
                error0,
                message0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DevicesStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("data")
        // Null values for data, error and message are written as JSON nulls, which the writer
        // omits unless serializeNulls is on.
        nullableDevicesStatusDataAdapter.toJson(writer, value.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
