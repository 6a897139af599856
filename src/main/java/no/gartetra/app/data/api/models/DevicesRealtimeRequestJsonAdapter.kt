/*
 * Converts DevicesRealtimeRequest to and from a JSON object with a single email key. fromJson
 * reads the value and uses a bit mask to record whether email appeared. It then builds the object
 * through the primary constructor, or through a reflective constructor that applies the declared
 * default. toJson always writes the email name.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesRealtimeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesRealtimeRequest>() {
    /**
     * Index 0 from selectName means email; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<DevicesRealtimeRequest>? = null

    override fun fromJson(reader: JsonReader): DevicesRealtimeRequest {
        var email: String? = null
        // All bits set means every defaulted parameter is still unread; reading email clears bit
        // 0, giving -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = -2
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When email was read, the plain constructor suffices; otherwise the mask tells the
        // default-arguments constructor to fill email from its default.
        if (mask0 == -2) {
            return DevicesRealtimeRequest(
                email
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            // The lookup runs on first need and is then cached; @Volatile makes the stored
            // reference visible to other threads.
            if (constructor == null) {
                constructor = DevicesRealtimeRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            return constructor.newInstance(
                email,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DevicesRealtimeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DevicesRealtimeRequest)"
}
