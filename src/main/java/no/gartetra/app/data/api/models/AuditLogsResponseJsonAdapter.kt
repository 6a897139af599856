/*
 * Converts AuditLogsResponse to and from JSON with Moshi, passing each value to a typed adapter
 * and skipping unknown keys. fromJson gathers fields into locals and clears one mask bit per
 * optional key it meets. After the object closes, it calls the plain constructor if every optional
 * key arrived, and otherwise the reflective defaults constructor with that mask. toJson writes all
 * four keys back.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuditLogsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuditLogsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error", "message")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableAuditLogsDataAdapter: JsonAdapter<AuditLogsData?> = moshi.adapter(AuditLogsData::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile private var constructorRef: Constructor<AuditLogsResponse>? = null

    override fun fromJson(reader: JsonReader): AuditLogsResponse? {
        reader.beginObject()
        var success: Boolean? = null; var data: AuditLogsData? = null; var error: String? = null; var message: String? = null
        // Starts with all bits set; bits 1 to 3 track data, error and message, while bit 0 for the
        // required success is never cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for success throws here; a missing success key throws only
                // after the loop.
                0 -> { success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader) }
                1 -> { data = nullableAuditLogsDataAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { error = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { message = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
            }
        }
        reader.endObject()
        // With data, error and message all read, -1 loses bits 1 to 3 and becomes 0xFFFFFFF1.
        if (mask == 0xFFFFFFF1.toInt()) {
            return AuditLogsResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                error = error,
                message = message
            )
        }
        // Example: only success and data gives mask 0xFFFFFFFD, so the set bits 2 and 3 make the
        // synthetic constructor default error and message; the trailing null fills its marker
        // argument.
        val ctor = constructorRef ?: AuditLogsResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, AuditLogsData::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            data, error, message, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: AuditLogsResponse?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success"); booleanAdapter.toJson(writer, v.success)
        writer.name("data"); nullableAuditLogsDataAdapter.toJson(writer, v.data)
        writer.name("error"); nullableStringAdapter.toJson(writer, v.error)
        writer.name("message"); nullableStringAdapter.toJson(writer, v.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuditLogsResponse)"
}
