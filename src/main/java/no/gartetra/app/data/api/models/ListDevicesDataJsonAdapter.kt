/*
 * Converts ListDevicesData to and from JSON with a single devices key that holds an array of
 * ExternalDevice. fromJson clears bit 0 of a mask when devices appears. If it appeared, the list
 * goes straight to the constructor; if not, the Kotlin defaults constructor receives the unchanged
 * mask and supplies the empty-list default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListDevicesDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListDevicesData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("devices")

    /**
     * Built from a parameterized List<ExternalDevice> type so that Moshi resolves the element
     * adapter for ExternalDevice.
     */
    private val listOfExternalDeviceAdapter: JsonAdapter<List<ExternalDevice>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExternalDevice::class.java),
        emptySet(), "devices")

    @Volatile
    private var constructorRef: Constructor<ListDevicesData>? = null

    override fun fromJson(reader: JsonReader): ListDevicesData {
        var devices: List<ExternalDevice>? = null

        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A devices value that is present but null throws rather than falling back to
                    // the empty default, since only an absent key leaves bit 0 set.
                    devices = listOfExternalDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("devices",
                        "devices", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is used here, so 0xfffffffe means devices was read and is non-null, which
        // makes the cast succeed.
        if (mask0 == 0xfffffffe.toInt()) {
            return ListDevicesData(
                devices as List<ExternalDevice>
            )
        } else {
            // Missing optional properties go through the synthetic defaults constructor
            val localConstructor: Constructor<ListDevicesData> = this.constructorRef
                ?: ListDevicesData::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                devices,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes the devices key, including as an empty array.
     */
    override fun toJson(writer: JsonWriter, value_: ListDevicesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        listOfExternalDeviceAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListDevicesData)"
}
