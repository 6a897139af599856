/*
 * Converts between JSON and ExtDeviceConfigRequest. fromJson reads the names in any order into
 * nullable locals and throws on an explicit null for either field. After the object closes, it
 * checks that both fields were seen. toJson writes email, then device_id.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ExtDeviceConfigRequest].
 *
 * Both properties are required; unknown names are skipped.
 */
class ExtDeviceConfigRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ExtDeviceConfigRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "device_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "deviceId")

    override fun fromJson(reader: JsonReader): ExtDeviceConfigRequest {

        // Null here means the field has not been seen yet, which lets the missing-property check
        // at construction tell absent fields apart from present ones.
        var email: String? = null
        var deviceId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate of a name replaces the earlier value.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If either field was never supplied, this throws a missing-property error that gives both
        // the Kotlin and the JSON name.
        return ExtDeviceConfigRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        )
    }

    /**
     * Both names are always written because neither property is nullable.
     */
    override fun toJson(writer: JsonWriter, value_: ExtDeviceConfigRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("device_id")
        intAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExtDeviceConfigRequest)"
}
