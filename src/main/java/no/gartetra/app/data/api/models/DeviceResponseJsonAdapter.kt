/*
 * Converts DeviceResponse to and from JSON. The nested data object is delegated to whatever Device
 * adapter the Moshi instance provides. Only success is required. data and message each own a mask
 * bit that records whether their key appeared, and that mask picks the direct or reflective
 * constructor. toJson writes the three keys in order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success",
        "data",
        "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    /**
     * Resolved through the Moshi instance at construction. A JSON null for data yields null rather
     * than an error.
     */
    private val nullableDeviceAdapter: JsonAdapter<Device?> = moshi.adapter(Device::class.java,
        emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<DeviceResponse>? = null

    override fun fromJson(reader: JsonReader): DeviceResponse {
        var success: Boolean? = null
        var data: Device? = null
        var message: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                }
                1 -> {
                    data = nullableDeviceAdapter.fromJson(reader)
                    // Clears bit 1 even when the value read is null, so an explicit null counts as
                    // given.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 means bits 1 and 2 are both cleared. With only a success key, mask stays -1,
        // and the else branch lets DeviceResponse fill data and message with their null defaults.
        // The result matches the direct call.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeviceResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?: DeviceResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Device::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // A missing success key throws through missingProperty before the constructor runs.
            return constructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                message,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableDeviceAdapter.toJson(writer, value_.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the produced text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeviceResponse").append(')')
    }
}
