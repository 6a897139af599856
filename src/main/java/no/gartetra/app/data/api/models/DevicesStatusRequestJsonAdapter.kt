/*
 * Converts DevicesStatusRequest to and from a JSON object with a single optional "email" string.
 * Reading follows the same pattern as the other generated adapters. A bitmask notes whether
 * "email" appeared, and that choice selects either the plain constructor or the reflective
 * defaults constructor.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesStatusRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesStatusRequest>() {
    /**
     * Index 0 matches "email"; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<DevicesStatusRequest>? = null

    /**
     * 42 = 21 for "GeneratedJsonAdapter(" + 20 for "DevicesStatusRequest" + 1 for ")".
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("DevicesStatusRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): DevicesStatusRequest {
        var email0: String? = null
        // Starts with all bits set, meaning every defaulted parameter is still missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // email
                    email0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"email":null} clears bit 0 and takes this branch with email null, while {}
        // leaves the mask at -1.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DevicesStatusRequest(
                email = email0
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor of the Kotlin class
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DevicesStatusRequest> =
                this.constructorRef ?: DevicesStatusRequest::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // With mask -1, bit 0 is set, so the constructor ignores email0 and applies the
            // declared default.
            return localConstructor.newInstance(
                email0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DevicesStatusRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        // A null email is written as a JSON null, which JsonWriter drops together with its name
        // unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
