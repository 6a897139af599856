/*
 * Converts DeviceSecurityResponse to and from JSON. success is read as a required Boolean, data
 * goes through the adapter Moshi supplies for DeviceSecurityData, and error and message share one
 * nullable String adapter. fromJson records in a bit mask which optional keys appeared, and it
 * calls the primary constructor only when all three did. Otherwise it makes a cached reflective
 * call to the default-arguments constructor, so absent keys take their defaults. toJson always
 * writes the four keys in the same order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DeviceSecurityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSecurityResponse>() {
    /**
     * Indexes 0 to 3 from selectName follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
        "data", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    private val nullableDeviceSecurityDataAdapter: JsonAdapter<DeviceSecurityData?> =
        moshi.adapter(DeviceSecurityData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    /**
     * Looked up on the first decode that lacks an optional key, then reused; volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceSecurityResponse>? = null

    override fun fromJson(reader: JsonReader): DeviceSecurityResponse {
        var success: Boolean? = null
        var data: DeviceSecurityData? = null
        var error: String? = null
        var message: String? = null
        // Bits 1, 2 and 3 track data, error and message; success has no bit because it has no
        // default and must appear.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> success = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("success",
                        "success", reader)
                1 -> {
                    // An explicit JSON null is accepted and still clears the bit, so it is passed
                    // as null instead of being replaced by the default.
                    data = nullableDeviceSecurityDataAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 is -1 with bits 1 to 3 cleared. Example: {"success":true,"error":"x"} leaves
        // mask 0xFFFFFFFB, so the else branch runs with data and message defaulted.
        if (mask == 0xFFFFFFF1.toInt()) {
            return DeviceSecurityResponse(
                success = success ?: throw missingProperty("success", "success", reader),
                data = data,
                error = error,
                message = message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
                    ?: DeviceSecurityResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    DeviceSecurityData::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and a null DefaultConstructorMarker go last, matching the parameter list
            // looked up above; a missing success throws before the call.
            return localConstructorRef.newInstance(
                success ?: throw missingProperty("success", "success", reader),
                data,
                error,
                message,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceSecurityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)

        writer.name("data")
        // Null optional fields are passed to the writer as JSON null; whether their key is emitted
        // then depends on the writer's serializeNulls setting.
        nullableDeviceSecurityDataAdapter.toJson(writer, value_.data)

        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length of "GeneratedJsonAdapter(DeviceSecurityResponse)": 21 + 22 +
     * 1 characters.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("DeviceSecurityResponse").append(')') }
}
