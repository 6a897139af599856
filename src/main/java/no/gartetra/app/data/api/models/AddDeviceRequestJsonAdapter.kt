/*
 * Converts AddDeviceRequest to and from a JSON object with the keys email, name and device_type.
 * fromJson reads the keys in any order into locals and skips unknown ones. It then builds the
 * object through the plain constructor, or, when device_type is absent, through a reflected
 * synthetic constructor that lets the class supply that parameter's default. toJson always writes
 * all three keys in a fixed order. The reflected constructor is looked up on first need and cached
 * in a shared field.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddDeviceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddDeviceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "name", "device_type")

    /**
     * One String adapter serves all three fields, and each field rejects a JSON null after reading
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<AddDeviceRequest>? = null

    override fun fromJson(reader: JsonReader): AddDeviceRequest {
        var email: String? = null
        var name: String? = null
        var deviceType: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) throw Util.unexpectedNull("email", "email", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    if (deviceType == null) throw Util.unexpectedNull("deviceType", "device_type", reader)
                    // Clears bit 2, the device_type bit, so -1 becomes -5, the value the fast path
                    // below checks for.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // -5 means device_type was read, so no default is needed; deviceType is non-null here
        // because its read rejects null.
        if (mask0 == -5) {
            return AddDeviceRequest(
                      email ?: throw Util.missingProperty("email", "email", reader),
                      name ?: throw Util.missingProperty("name", "name", reader),
                      deviceType as String
            )
        }
        // An absent device_type leaves bit 2 set, so the synthetic constructor substitutes the
        // class default and ignores the null passed in that slot.
        var localRef = constructorRef
        if (localRef == null) {
            localRef = AddDeviceRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localRef
        }
        // email and name have no default, so their absence fails here rather than inside the
        // constructor.
        if (email == null) throw Util.missingProperty("email", "email", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        return localRef.newInstance(
                email,
                name,
                deviceType,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AddDeviceRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddDeviceRequest)"
    }
}
