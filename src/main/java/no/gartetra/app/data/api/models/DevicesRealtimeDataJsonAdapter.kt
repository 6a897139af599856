/*
 * Converts DevicesRealtimeData to and from JSON with Moshi. Reading requires timestamp and
 * summary, and rejects JSON null for any of the three keys. Only the presence of devices is
 * tracked in mask. When devices was read, the public constructor is called. Otherwise the cached
 * default-arguments constructor receives the mask and substitutes an empty list. Writing emits
 * timestamp, summary and devices in that order.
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
class DevicesRealtimeDataJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesRealtimeData>() {

    /**
     * selectName returns 0 for timestamp, 1 for summary and 2 for devices.
     */
    private val options = JsonReader.Options.of("timestamp", "summary", "devices")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timestamp")
    private val devicesSummaryAdapter: JsonAdapter<DevicesSummary> = moshi.adapter(DevicesSummary::class.java, emptySet(), "summary")
    private val listOfExternalDeviceAdapter = moshi.adapter<List<ExternalDevice>>(
        Types.newParameterizedType(List::class.java, ExternalDevice::class.java),
        emptySet(),
        "devices"
    )

    @Volatile
    private var constructorRef: Constructor<DevicesRealtimeData>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(DevicesRealtimeData)")
    }

    override fun fromJson(reader: JsonReader): DevicesRealtimeData? {
        var timestamp: String? = null
        var summary: DevicesSummary? = null
        var devices: List<ExternalDevice>? = null
        // Only bit 2, which stands for devices, is ever cleared, because timestamp and summary
        // have no defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    timestamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }

                1 -> {
                    summary = devicesSummaryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("summary", "summary", reader)
                }

                2 -> {
                    // A present but null devices value throws instead of falling back to the empty
                    // default.
                    devices = listOfExternalDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "devices", reader)

                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 4 cleared, which only happens after devices was read as non-null. That
        // is why the cast below cannot meet null.
        if (mask == -5) {
            return DevicesRealtimeData(
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
                devices = devices as List<ExternalDevice>
            )
        }
        // The lookup runs only when the first call reaches this path. Later calls reuse the cached
        // constructor.
        val localConstructor = constructorRef ?: DevicesRealtimeData::class.java.getDeclaredConstructor(
            String::class.java,
            DevicesSummary::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // For example, {"timestamp":"t","summary":{}} leaves mask at -1. devices is then passed as
        // null, and the set bit 2 makes the constructor use emptyList().
        return localConstructor.newInstance(
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            summary ?: throw Util.missingProperty("summary", "summary", reader),
            devices, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: DevicesRealtimeData?) {
        // Null is rejected, so nullable writes need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("summary")
        devicesSummaryAdapter.toJson(writer, value.summary)
        writer.name("devices")
        listOfExternalDeviceAdapter.toJson(writer, value.devices)
        writer.endObject()
    }
}
