/*
 * Converts GetDeviceSettingsResponse to and from JSON with the keys success, data, error and
 * message. fromJson scans the object once, reads each known key through its adapter, skips unknown
 * keys, and clears one mask bit for each optional key it sees. If data, error and message were all
 * present it uses the normal constructor; otherwise it calls the Kotlin defaults constructor with
 * the mask, so absent properties take their declared defaults. toJson writes all four keys in
 * order, and one string adapter serves both error and message.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetDeviceSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetDeviceSettingsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error", 
        "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    /**
     * Delegates to whatever adapter Moshi resolves for DeviceSettingsData; a JSON null yields null
     * here.
     */
    private val nullableDeviceSettingsDataAdapter: JsonAdapter<DeviceSettingsData?> =
        moshi.adapter(DeviceSettingsData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    /**
     * Cached after the first reflective lookup. The parameter list must match the four properties
     * followed by the int mask and the marker, or getDeclaredConstructor throws
     * NoSuchMethodException.
     */
    @Volatile
    private var constructorRef: Constructor<GetDeviceSettingsResponse>? = null

    override fun fromJson(reader: JsonReader): GetDeviceSettingsResponse {
        var success: Boolean? = null

        var data: DeviceSettingsData? = null

        var error: String? = null

        var message: String? = null

        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for any key not listed
            // there.
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                    "success", reader)

                1 -> {
                    data = nullableDeviceSettingsDataAdapter.fromJson(reader)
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has bits 1, 2 and 3 cleared, meaning all three optional keys were seen. With
        // only {"success":false}, the mask stays -1 and the defaults constructor sets data, error
        // and message to null.
        if (mask0 == 0xfffffff1.toInt()) {
            return GetDeviceSettingsResponse(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                error,
                message
            )
        } else {
            // Missing optional properties go through the synthetic defaults constructor
            val localConstructor: Constructor<GetDeviceSettingsResponse> = this.constructorRef
                ?: GetDeviceSettingsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    DeviceSettingsData::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                error,
                message,
                mask0,
                null
            )
        }
    }

    /**
     * Throws for a null value instead of writing JSON null; callers that need JSON null must wrap
     * this adapter in nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: GetDeviceSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableDeviceSettingsDataAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetDeviceSettingsResponse)"
}
