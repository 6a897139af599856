/*
 * Converts LogoutRequest to and from a JSON object with one required "device_id" string, which
 * maps to the Kotlin property deviceId. Reading loops over the names, skips unknown ones and
 * constructs the object after the closing brace. Writing emits only that single field.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoutRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LogoutRequest>() {
    /**
     * Only the JSON name device_id is matched; a key spelled deviceId is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    public override fun fromJson(reader: JsonReader): LogoutRequest {
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once; error messages give both the property name deviceId
                // and the JSON name device_id.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                    "device_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A missing device_id key is detected only after endObject, when the constructor argument
        // is resolved.
        reader.endObject()
        return LogoutRequest(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LogoutRequest?) {
        // Writing a null LogoutRequest throws; wrap with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LogoutRequest").append(')')
    }
}
