/*
 * Converts LogoutResponse to and from JSON with keys success and message. While reading, a bitmask
 * tracks whether the defaulted message key appeared. The direct constructor is used if it did, and
 * otherwise the Kotlin synthetic defaults constructor, found by reflection once and cached.
 * Writing always emits both names, success first.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogoutResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LogoutResponse>() {
    /**
     * Index 0 is success and index 1 is message, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<LogoutResponse>? = null

    public override fun fromJson(reader: JsonReader): LogoutResponse {
        var success: Boolean? = null
        var message: String? = null
        // Bit 1 stands for message; it stays set until the message key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for success throws here; an absent success key throws
                    // missingProperty after the object ends.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (value 2) even when message is JSON null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared, meaning message was read; for {"success":true},
        // mask0 stays -1 and the reflective path runs.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LogoutResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LogoutResponse> = this.constructorRef ?:
                    LogoutResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The arguments are success, message, the mask, whose set bit 1 makes message take its
            // default, and a null marker; this order must match the types passed to
            // getDeclaredConstructor.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                message,
                mask0,
                null
            )   // DefaultConstructorMarker
        }
    }

    public override fun toJson(writer: JsonWriter, value_: LogoutResponse?) {
        // Null input is rejected; callers needing JSON null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        // A null message goes through the nullable adapter, and whether it is written depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LogoutResponse").append(')')
    }
}
