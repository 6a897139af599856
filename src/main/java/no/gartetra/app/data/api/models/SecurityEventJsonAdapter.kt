/*
 * Converts SecurityEvent objects to and from JSON with Moshi. fromJson reads keys by their options
 * index, fills four required strings and an optional details map, and tracks in a mask whether
 * details was present. When it was, the primary constructor runs directly. Otherwise a cached
 * defaults constructor is called with the mask, so details falls back to its null default. toJson
 * writes all five keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecurityEventJsonAdapter(moshi: Moshi) : JsonAdapter<SecurityEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "category",
        "severity", "occurred_at", "details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")

    /**
     * Unlike stringAdapter, this adapter accepts a JSON null and yields null instead of an error.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "details")

    @Volatile
    private var constructorRef: Constructor<SecurityEvent>? = null

    override fun fromJson(reader: JsonReader): SecurityEvent {
        var type: String? = null
        var category: String? = null
        var severity: String? = null
        var occurredAt: String? = null
        var details: Map<String, String>? = null
        // Bit 4 (0x10) stands for details, the fifth parameter; it starts set and is cleared only
        // when the key is seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("type", "type", reader)
                1 -> category = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("category", "category", reader)
                2 -> severity = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("severity", "severity", reader)
                3 -> occurredAt = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("occurredAt", "occurred_at", reader)
                4 -> {
                    details = nullableMapOfStringStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // takes the direct path with details = null; for example, -1 and 0xFFFFFFEF
                    // leaves 0xFFFFFFEF.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // Only details has a default, so the mask alone picks the path, and the other four fields
        // are checked for absence separately.
        if (mask0 == 0xFFFFFFEF.toInt()) {
            // All parameters present, invoke constructor directly
            return SecurityEvent(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                severity = severity ?: throw Util.missingProperty("severity", "severity", reader),
                occurredAt = occurredAt ?:
                    throw Util.missingProperty("occurredAt", "occurred_at", reader),
                details = details
            )
        } else {
            // Reflection fallback for default/missing parameters
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The cached constructor's parameters mirror the five properties and add the int
                // mask and the default-constructor marker type.
                localConstructor = SecurityEvent::class.java.getDeclaredConstructor(
                    String::class.java,   // type
                    String::class.java,   // category
                    String::class.java,   // severity
                    String::class.java,   // occurredAt
                    Map::class.java,      // details
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { constructorRef = this }
            }
            // These checks run before newInstance, so a missing required key reports
            // missingProperty instead of passing null into a non-null parameter.
            if (type == null) throw Util.missingProperty("type", "type", reader)
            if (category == null) throw Util.missingProperty("category", "category", reader)
            if (severity == null) throw Util.missingProperty("severity", "severity", reader)
            if (occurredAt == null) throw Util.missingProperty("occurredAt", "occurred_at", reader)

            // Here details is null and mask0 is -1, so bit 4 is set and the constructor applies
            // the declared default for details.
            val result = localConstructor.newInstance(
                type,
                category,
                severity,
                occurredAt,
                details,
                mask0,
                null
            )
            return result
        }
    }

    /**
     * A null details goes to the nullable adapter, which writes a JSON null; whether the name is
     * kept then depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SecurityEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("category")
        stringAdapter.toJson(writer, value.category)

        writer.name("severity")
        stringAdapter.toJson(writer, value.severity)

        writer.name("occurred_at")
        stringAdapter.toJson(writer, value.occurredAt)

        writer.name("details")
        nullableMapOfStringStringAdapter.toJson(writer, value.details)

        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "SecurityEvent" + ")")
    }
}
