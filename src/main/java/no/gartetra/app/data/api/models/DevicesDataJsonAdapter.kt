/*
 * Converts DevicesData to and from JSON with Moshi. Reading requires a non-null devices list and
 * records whether max_devices was present. If it was present, the public constructor is used. If
 * it was absent, the default-arguments constructor is looked up once, cached and given the mask,
 * so that maxDevices becomes 5. Writing always emits both keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class DevicesDataJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesData>() {

    private val options = JsonReader.Options.of("devices", "max_devices")
    private val listOfDeviceAdapter = moshi.adapter<List<Device>>(
        Types.newParameterizedType(List::class.java, Device::class.java),
        emptySet(),
        "devices"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxDevices")

    @Volatile
    private var constructorRef: Constructor<DevicesData>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(DevicesData)")
    }

    override fun fromJson(reader: JsonReader): DevicesData? {
        var devices: List<Device>? = null
        // 0 is only a placeholder. When max_devices is absent, the mask makes the constructor use
        // 5 instead.
        var maxDevices: Int = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    // Each element is decoded by the Device adapter. A JSON null for the whole
                    // list throws.
                    devices = listOfDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "devices", reader)
                }

                1 -> {
                    maxDevices = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxDevices", "max_devices", reader)

                    // The code assigns the mask rather than clearing a bit, because maxDevices is
                    // the only property with a default. -3 is -1 with bit 1 cleared.
                    mask = -3
                }
            }
        }
        reader.endObject()
        // For example, {"devices":[]} leaves mask at -1, so this branch is skipped and the
        // reflective call yields maxDevices 5.
        if (mask == -3) {
            return DevicesData(
                devices = devices ?: throw Util.missingProperty("devices", "devices", reader),
                maxDevices = maxDevices
            )
        }
        val localConstructor = constructorRef ?: DevicesData::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing mask and null fill the constructor's bit-flag and marker parameters.
        return localConstructor.newInstance(
            devices ?: throw Util.missingProperty("devices", "devices", reader),
            maxDevices, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: DevicesData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devices")
        listOfDeviceAdapter.toJson(writer, value.devices)
        writer.name("max_devices")
        intAdapter.toJson(writer, value.maxDevices)
        writer.endObject()
    }
}
