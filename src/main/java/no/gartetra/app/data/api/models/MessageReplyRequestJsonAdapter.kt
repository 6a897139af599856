/*
 * Converts MessageReplyRequest to and from JSON with Moshi, reading parent_id as a Long and
 * message as a String. Neither property has a default, so there is no mask and no reflective
 * constructor. fromJson always calls the primary constructor and requires both keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MessageReplyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MessageReplyRequest>() {
    /**
     * selectName returns these positions, 0 for parent_id and 1 for message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parent_id", "message")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "parentId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): MessageReplyRequest {
        var parentId: Long? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here, separately from an absent key, which fails at
                // construction below.
                0 -> parentId = longAdapter.fromJson(reader) ?: throw unexpectedNull("parentId", "parent_id", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        return MessageReplyRequest(
            parentId = parentId ?: throw missingProperty("parentId", "parent_id", reader),
            message = message ?: throw missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageReplyRequest?) {
        // Rejects null, so use nullSafe for nullable values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in a fixed order, parent_id first.
        writer.name("parent_id"); longAdapter.toJson(writer, value_.parentId)
        writer.name("message"); stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageReplyRequest)"
}
