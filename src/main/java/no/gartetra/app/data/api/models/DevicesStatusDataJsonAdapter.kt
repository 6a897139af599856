/*
 * Converts DevicesStatusData to and from a JSON object whose only recognised key is "devices". The
 * list itself is handed to an ExternalDevice list adapter obtained from the Moshi instance.
 * fromJson records in a bitmask whether "devices" was seen. That mask then picks between the
 * ordinary constructor and the Kotlin defaults constructor.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesStatusDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesStatusData>() {
    /**
     * selectName returns 0 for "devices" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    private val listOfExternalDeviceAdapter: JsonAdapter<List<ExternalDevice>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExternalDevice::class.java),
            emptySet(), "devices")

    /**
     * Filled in by the first reflective lookup and reused afterwards; volatile so other threads
     * see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DevicesStatusData>? = null

    /**
     * Capacity 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("DevicesStatusData").append(')')
        }

    override fun fromJson(reader: JsonReader): DevicesStatusData {
        var devices0: List<ExternalDevice>? = null
        // Every bit starts set, and a set bit tells the defaults constructor to use that
        // parameter's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // devices
                    devices0 = listOfExternalDeviceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("devices", "devices", reader)
                    // Clears bit 0. A JSON null for "devices" has already thrown above, so
                    // reaching this line means a non-null list was read.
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
        // True only when "devices" was read: {"devices":[]} gives mask 0xfffffffe, while {} leaves
        // -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DevicesStatusData(
                devices = devices0!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor of the Kotlin class
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DevicesStatusData> =
                this.constructorRef ?: DevicesStatusData::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // The trailing null fills the marker parameter; devices0 is null here, and the set bit
            // makes the constructor supply its default instead.
            return localConstructor.newInstance(
                devices0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DevicesStatusData?) {
        // Only non-null values are written; a nullable field of this type must go through
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        listOfExternalDeviceAdapter.toJson(writer, value.devices)
        writer.endObject()
    }
}
