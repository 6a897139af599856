/*
 * Maps a BlockOption to and from a JSON object using Moshi, with all four fields read as strings
 * through one shared String adapter. id, name and category are required, and a JSON null in any
 * field, description included, throws. Only description has a default, tracked by bit 3 of mask.
 * When description was present the plain constructor runs; otherwise the cached synthetic
 * default-argument constructor fills it in. toJson writes all four keys in options order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [BlockOption].
 */
@Suppress("NAME_SHADOWING", "NullableBooleanCheck", "NullableBooleanElvis")
class BlockOptionJsonAdapter(moshi: Moshi) : JsonAdapter<BlockOption>() {

    /**
     * Index order here must match the when branches: 0 is id, 1 is name, 2 is category and 3 is
     * description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "category",
        "description",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<BlockOption>? = null

    override fun fromJson(reader: JsonReader): BlockOption {
        var id: String? = null
        var name: String? = null
        var category: String? = null
        var description: String? = null

        reader.beginObject()
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> category = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                3 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    // Assigning -9 directly gives the same result as clearing bit 3 from -1, since
                    // description is the only parameter with a default.
                    mask = -9
                }
            }
        }

        reader.endObject()

        // The cast holds because mask becomes -9 only after a non-null description was read.
        if (mask == -9) {
            return BlockOption(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                description = description as String,
            )
        }

        // Looked up once using the four String parameters, the int mask and the marker, then kept
        // in the volatile constructorRef.
        val ctor = constructorRef ?: run {
            val c = BlockOption::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }
        // Example: an object without description keeps mask = -1, so bit 3 stays set and the
        // constructor substitutes description's declared default.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            category ?: throw Util.missingProperty("category", "category", reader),
            description,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: BlockOption?) {
        val value = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("category"); stringAdapter.toJson(writer, value.category)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BlockOption)"
}
