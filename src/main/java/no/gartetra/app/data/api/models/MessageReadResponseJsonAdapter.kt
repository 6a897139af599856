/*
 * Converts MessageReadResponse to and from JSON with Moshi. fromJson reads success and message,
 * clearing mask bit 1 when message appears. A fully read object goes straight to the primary
 * constructor. Otherwise a cached, reflectively found defaults constructor fills in message's
 * default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class MessageReadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessageReadResponse>() {
    /**
     * Positions 0 and 1 here are the values the when branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "message")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Looked up once on first need and reused, and volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<MessageReadResponse>? = null

    override fun fromJson(reader: JsonReader): MessageReadResponse {
        var success: Boolean? = null
        var message: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails at once, while a missing key fails below in
                // missingProperty.
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("success", "success", reader)
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, so this holds exactly when message was
        // present.
        if (mask0 == 0xfffffffd.toInt()) {
            return MessageReadResponse(
                success = success ?: throw missingProperty("success", "success", reader),
                message = message,
            )
        }
        val ctor = constructorRef
            ?: MessageReadResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Example: {"success":true} leaves mask0 at -1 with bit 1 set, so the constructor
        // substitutes the default null for message.
        return ctor.newInstance(
            success ?: throw missingProperty("success", "success", reader),
            message,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageReadResponse?) {
        // Null values are refused, so wrap this adapter with nullSafe to allow them.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success"); booleanAdapter.toJson(writer, value_.success)
        writer.name("message"); nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageReadResponse)"
}
