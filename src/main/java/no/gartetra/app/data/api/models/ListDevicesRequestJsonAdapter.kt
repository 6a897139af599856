/*
 * Converts ListDevicesRequest to and from a JSON object with one required "email" string, through
 * a String adapter taken from the Moshi instance. Reading collects the field in a loop, skips any
 * other names and builds the object only after the closing brace. Writing emits that same single
 * field.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ListDevicesRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListDevicesRequest>() {
    /**
     * Index 0 here is the "email" branch in fromJson; selectName gives -1 for any name not in this
     * list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    public override fun fromJson(reader: JsonReader): ListDevicesRequest {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for email throws at once instead of being stored; if the
                // key appears twice, the later value wins.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so an absent "email" key is reported here as a
        // missing property.
        return ListDevicesRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ListDevicesRequest?) {
        // A null value is rejected; a caller that needs null written has to wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ListDevicesRequest").append(')')
    }
}
