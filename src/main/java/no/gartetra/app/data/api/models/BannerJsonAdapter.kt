/*
 * Converts a Banner between its JSON object form and the Kotlin data class using Moshi. fromJson
 * streams keys through the options table into per-field locals. It throws on a JSON null for a
 * non-null field and on an absent id, title or message, and it records in a bit mask which
 * defaulted fields appeared. If all eight defaulted fields were present it calls the ordinary
 * constructor; otherwise it passes the mask to Kotlin's synthetic default-argument constructor,
 * which is found once by reflection and cached. toJson writes the eleven keys back in a fixed
 * order using the same delegate adapters.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Banner].
 */
@Suppress("NAME_SHADOWING", "NullableBooleanCheck", "NullableBooleanElvis")
class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {

    /**
     * The position of each name here is the index selectName returns, so it must stay aligned with
     * the when branches in fromJson: index 0 is id, 3 is type and 10 is created_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "message",
        "type",
        "action_url",
        "action_text",
        "dismissible",
        "image_url",
        "priority",
        "expires_at",
        "created_at",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    /**
     * One String adapter serves both title and message, and its result is treated as required, so
     * a JSON null leads to unexpectedNull rather than a null field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val bannerTypeAdapter: JsonAdapter<BannerType> = moshi.adapter(
        BannerType::class.java,
        emptySet(),
        "type",
    )

    /**
     * Shared by action_url, action_text, image_url, expires_at and created_at, all of which accept
     * JSON null and store it as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "actionUrl",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "dismissible",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "priority",
    )

    @Volatile
    private var constructorRef: Constructor<Banner>? = null

    override fun fromJson(reader: JsonReader): Banner {
        var id: Long? = null
        var title: String? = null
        var message: String? = null
        var type: BannerType? = null
        var actionUrl: String? = null
        var actionText: String? = null
        var dismissible: Boolean? = false
        var imageUrl: String? = null
        var priority: Int? = 0
        var expiresAt: String? = null
        var createdAt: String? = null

        reader.beginObject()
        // Each bit cleared marks a defaulted parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are dropped together with their values, so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields with no default get no mask bit: an explicit JSON null throws
                // here, while a key that never appears is caught after the loop by
                // missingProperty.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                3 -> {
                    type = bannerTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit n stands for constructor parameter n, so type at position 3 clears 0x8
                    // and created_at at position 10 clears 0x400.
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    actionUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    actionText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    // Having a default does not make dismissible nullable: a JSON null still
                    // throws rather than falling back to the default.
                    dismissible = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dismissible", "dismissible", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    priority = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priority", "priority", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
            }
        }

        reader.endObject()

        // -2041 is -1 with bits 3 through 10 cleared (8+16+32+64+128+256+512+1024 = 2040). Every
        // defaulted field was present, so the plain constructor is used without reflection.
        if (mask == -2041) {
            // The cast and the !! hold here because each of those bits is cleared only after a
            // non-null value was read.
            return Banner(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                type = type as BannerType,
                actionUrl = actionUrl,
                actionText = actionText,
                dismissible = dismissible!!,
                imageUrl = imageUrl,
                priority = priority!!,
                expiresAt = expiresAt,
                createdAt = createdAt,
            )
        }

        // Kotlin's synthetic default constructor takes the eleven fields, then the int mask and a
        // marker. Each set bit tells it to use that parameter's declared default.
        val ctor = constructorRef ?: run {
            val c = Banner::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                BannerType::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }
        // Example: an object with only id, title, message and type gives mask = -1 with 0x8
        // cleared = -9, so bits 4 to 10 stay set and the seven remaining fields take their
        // declared defaults. The trailing null fills the marker parameter.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            message ?: throw Util.missingProperty("message", "message", reader),
            type,
            actionUrl,
            actionText,
            dismissible,
            imageUrl,
            priority,
            expiresAt,
            createdAt,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Banner?) {
        val value = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Every property is written, nulls included; whether null members appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value.id)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("message"); stringAdapter.toJson(writer, value.message)
        writer.name("type"); bannerTypeAdapter.toJson(writer, value.type)
        writer.name("action_url"); nullableStringAdapter.toJson(writer, value.actionUrl)
        writer.name("action_text"); nullableStringAdapter.toJson(writer, value.actionText)
        writer.name("dismissible"); booleanAdapter.toJson(writer, value.dismissible)
        writer.name("image_url"); nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("priority"); intAdapter.toJson(writer, value.priority)
        writer.name("expires_at"); nullableStringAdapter.toJson(writer, value.expiresAt)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Banner)"
}
