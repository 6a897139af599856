/*
 * Converts DeviceStatusResponse to and from JSON with Moshi. Reading walks the object once and
 * fills locals. For each of the three optional keys that appears, it clears one bit in mask. If
 * all three appeared, the public constructor is called. Otherwise the Kotlin default-arguments
 * constructor is found by reflection, cached in constructorRef and passed the mask, so that absent
 * properties take their declared null defaults. Writing always emits the four keys in a fixed
 * order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class DeviceStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceStatusResponse>() {

    /**
     * The index order here is what selectName returns: 0 success, 1 data, 2 error, 3 message.
     */
    private val options = JsonReader.Options.of("success", "data", "error", "message")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val nullableExternalDeviceAdapter: JsonAdapter<ExternalDevice?> = moshi.adapter(ExternalDevice::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<DeviceStatusResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(DeviceStatusResponse)")
    }

    override fun fromJson(reader: JsonReader): DeviceStatusResponse? {
        var success: Boolean? = null
        var data: ExternalDevice? = null
        var error: String? = null
        var message: String? = null
        // All bits set means every property still uses its default. Bits 1, 2 and 3 stand for
        // data, error and message. Bit 0 is never cleared, because success has no default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the next iteration
                    // starts at a name.
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                }

                1 -> {
                    data = nullableExternalDeviceAdapter.fromJson(reader)
                    // A key given as JSON null still clears its bit, which yields the same null as
                    // the default.
                    mask = mask and 2.inv()
                }

                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with the bits 2, 4 and 8 cleared. For example, {"success":true,"data":{}}
        // leaves mask at -3 and falls through to the reflective constructor, which fills error and
        // message with null.
        if (mask == -15) {
            return DeviceStatusResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                error = error,
                message = message
            )
        }
        val localConstructor = constructorRef ?: DeviceStatusResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            ExternalDevice::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask picks which parameters take their defaults, and the final null fills the marker
        // parameter.
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            data, error, message, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceStatusResponse?) {
        // Null is rejected, so callers that write nullable values wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("data")
        nullableExternalDeviceAdapter.toJson(writer, value.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
