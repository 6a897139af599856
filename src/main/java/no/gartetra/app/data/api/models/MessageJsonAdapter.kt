/*
 * Converts Message to and from JSON, handing each field to a per-type Moshi adapter. fromJson
 * matches keys against a fixed option list and stores each value. For every field whose
 * constructor parameter has a default, it clears one bit in a mask. If all four such fields were
 * read, it calls the primary constructor. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found once by reflection and cached, with the mask. toJson writes all eight keys in
 * a fixed order.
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

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    /**
     * selectName returns the position in this list, and the when branches in fromJson match those
     * positions, so order matters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "subject", "message", "priority", "created_at",
        "is_read", "sender", "category",
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subject")
    private val messagePriorityAdapter: JsonAdapter<MessagePriority> =
        moshi.adapter(MessagePriority::class.java, emptySet(), "priority")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRead")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sender")

    /**
     * Filled on first use of the defaults path. A racing lookup only stores the same constructor
     * again.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun fromJson(reader: JsonReader): Message {
        var id: Long? = null
        var subject: String? = null
        var body: String? = null
        var priority: MessagePriority? = null
        var createdAt: String? = null
        // Placeholder so a non-null primitive can reach the synthetic constructor. If is_read is
        // absent, bit 5 stays set and the default replaces it.
        var isRead: Boolean? = false
        var sender: String? = null
        var category: String? = null
        // A set bit n means constructor parameter n was not read and takes its default. Only bits
        // 3, 5, 6 and 7 (priority, isRead, sender, category) are cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field fails here, while an absent key fails
                // later in missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> subject = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subject", "subject", reader)
                2 -> body = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message", reader)
                3 -> {
                    priority = messagePriorityAdapter.fromJson(reader)
                        ?: throw unexpectedNull("priority", "priority", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> createdAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt", "created_at", reader)
                5 -> {
                    isRead = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("isRead", "is_read", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sender = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a null value, so an explicit null is kept
                    // instead of the default.
                    mask0 = mask0 and 0xffffffBF.toInt()
                }
                7 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7F.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff17 has bits 3, 5, 6 and 7 clear, so this matches only when all four defaulted
        // fields were read. That also makes priority and isRead non-null for the !! below.
        if (mask0 == 0xffffff17.toInt()) {
            return Message(
                id = id ?: throw missingProperty("id", "id", reader),
                subject = subject ?: throw missingProperty("subject", "subject", reader),
                message = body ?: throw missingProperty("message", "message", reader),
                priority = priority!!,
                createdAt = createdAt ?: throw missingProperty("createdAt", "created_at", reader),
                isRead = isRead!!,
                sender = sender,
                category = category,
            )
        }
        // The eight property types plus the Int mask and the marker type match Kotlin's synthetic
        // default-argument constructor.
        val ctor = constructorRef
            ?: Message::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                MessagePriority::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Example: JSON without priority leaves mask0 at 0xffffff1f with bit 3 set, so the null
        // priority is replaced by NORMAL.
        return ctor.newInstance(
            id ?: throw missingProperty("id", "id", reader),
            subject ?: throw missingProperty("subject", "subject", reader),
            body ?: throw missingProperty("message", "message", reader),
            priority,
            createdAt ?: throw missingProperty("createdAt", "created_at", reader),
            isRead,
            sender,
            category,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Message?) {
        // Null input is rejected, and callers wanting nullable output wrap this adapter with
        // nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("subject"); stringAdapter.toJson(writer, value_.subject)
        writer.name("message"); stringAdapter.toJson(writer, value_.message)
        writer.name("priority"); messagePriorityAdapter.toJson(writer, value_.priority)
        writer.name("created_at"); stringAdapter.toJson(writer, value_.createdAt)
        writer.name("is_read"); booleanAdapter.toJson(writer, value_.isRead)
        writer.name("sender"); nullableStringAdapter.toJson(writer, value_.sender)
        writer.name("category"); nullableStringAdapter.toJson(writer, value_.category)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Message)"
}
