/*
 * Converts AddDeviceResponse to and from JSON using the keys success, message, device and error.
 * success is required and non-null. The other three are nullable parameters with defaults, and
 * each one that is read, even as a JSON null, clears its own bit in mask0. When all three bits are
 * cleared the plain constructor is used. Otherwise a cached reflected synthetic constructor
 * receives the mask, so the class fills the unread fields with its defaults. device is parsed by a
 * DeviceDetails adapter obtained from the same Moshi instance.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddDeviceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "device", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableDeviceDetailsAdapter: JsonAdapter<DeviceDetails> = moshi.adapter(DeviceDetails::class.java, emptySet(), "device")

    @Volatile
    private var constructorRef: Constructor<AddDeviceResponse>? = null

    override fun fromJson(reader: JsonReader): AddDeviceResponse {
        var success: Boolean? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        var message: String? = null
        var device: DeviceDetails? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val successResult = booleanAdapter.fromJson(reader)
                    // An explicit null for success fails while reading; a missing key fails only
                    // after the loop.
                    if (successResult == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    success = successResult
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Bits 1, 2 and 3 track message, device and error; bit 0 belongs to success,
                    // which has no default and is never cleared.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    device = nullableDeviceDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // -0x0f is -15, which is -1 with bits 1 to 3 cleared, so every defaulted field was read.
        // Example: JSON with only success and message gives -1 and ~2 = -3, which takes the
        // reflective path where device and error get their defaults.
        if (mask0 == -0x0000000f) {
            return AddDeviceResponse(
                      success ?: throw Util.missingProperty("success", "success", reader),
                      message,
                      device,
                      error
            )
        }
        var localRef = constructorRef
        if (localRef == null) {
            localRef = AddDeviceResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, DeviceDetails::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localRef
        }
        // Checked before newInstance because the primitive boolean slot of the constructor cannot
        // take null.
        if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        }
        return localRef.newInstance(
                success,
                message,
                device,
                error,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AddDeviceResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        // Nullable fields go through the same adapters; whether a null is emitted follows the
        // writer's serializeNulls setting.
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("device")
        nullableDeviceDetailsAdapter.toJson(writer, value.device)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddDeviceResponse)"
    }
}
