/*
 * Reads and writes the BannersResponse envelope using Moshi: a required success flag, plus a data
 * list and a message that may be null or missing. fromJson collects the three values, throws for a
 * null or absent success, and clears mask bits 1 and 2 when data or message appear. With both
 * present it calls the plain constructor; otherwise it hands the mask to the default-argument
 * constructor, found by reflection and cached in constructorRef. Each banner in data is read
 * through Moshi's adapter for Banner.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [BannersResponse].
 */
@Suppress("NAME_SHADOWING", "NullableBooleanCheck", "NullableBooleanElvis")
class BannersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BannersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "data",
        "message",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "success",
    )

    /**
     * Built from the parameterized type List<Banner>, so Moshi supplies a list adapter that passes
     * each element to the Banner adapter it resolves.
     */
    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Banner::class.java),
        emptySet(),
        "data",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message",
    )

    @Volatile
    private var constructorRef: Constructor<BannersResponse>? = null

    override fun fromJson(reader: JsonReader): BannersResponse {
        var success: Boolean? = null
        var data: List<Banner>? = null
        var message: String? = null

        reader.beginObject()
        // Each bit cleared marks a defaulted parameter that was present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // success has no default, so it sets no mask bit; a JSON null throws here, and an
                // absent key throws after endObject.
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> {
                    data = nullableListOfBannerAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
            }
        }

        reader.endObject()

        // -7 is -1 with bits 1 and 2 cleared (2 + 4 = 6), meaning both the data and message keys
        // were seen, even if their values were null.
        if (mask == -7) {
            return BannersResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                message = message,
            )
        }

        val ctor = constructorRef ?: run {
            val c = BannersResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }
        // Example: {"success": true, "data": []} gives mask = -1 with 0x2 cleared = -3, so bit 2
        // stays set and message takes its declared default.
        return ctor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            data,
            message,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannersResponse?) {
        val value = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("success"); booleanAdapter.toJson(writer, value.success)
        writer.name("data"); nullableListOfBannerAdapter.toJson(writer, value.data)
        writer.name("message"); nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannersResponse)"
}
