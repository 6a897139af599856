/*
 * Converts DeviceSecurityData to and from a JSON object with the keys device_id, events and
 * total_events, using Moshi adapters for the Int and List<SecurityEvent> values. fromJson reads
 * the keys in any order into locals and clears one bit in mask for each defaultable property it
 * sees. If both were seen, it calls the primary constructor. Otherwise it calls Kotlin's
 * default-arguments constructor through reflection, so absent properties take their declared
 * defaults. That constructor is cached in constructorRef after the first lookup, and toJson writes
 * all three keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DeviceSecurityDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSecurityData>() {
    /**
     * Key order fixes the indexes selectName returns: 0 for device_id, 1 for events, 2 for
     * total_events, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id",
        "events", "total_events")

    /**
     * One Int adapter serves both device_id and total_events.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "deviceId")

    private val listOfSecurityEventAdapter: JsonAdapter<List<SecurityEvent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SecurityEvent::class.java),
        emptySet(), "events")

    /**
     * Volatile, so a constructor stored by one thread is seen by others; concurrent first calls
     * may each look it up and store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceSecurityData>? = null

    override fun fromJson(reader: JsonReader): DeviceSecurityData {
        var deviceId: Int? = null
        var events: List<SecurityEvent>? = null
        var totalEvents = 0
        // All bits start set; bit 1 is cleared for events and bit 2 for total_events, while
        // device_id has no bit because it must always be present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws rather than falling
                    // back to a default.
                    deviceId = intAdapter.fromJson(reader) ?: throw unexpectedNull("deviceId",
                            "device_id", reader)}
                1 -> {
                    events = listOfSecurityEventAdapter.fromJson(reader) ?: throw unexpectedNull("events",
                            "events", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    totalEvents = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalEvents",
                            "total_events", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both events and total_events were
        // read.
        if (mask == 0xFFFFFFF9.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DeviceSecurityData(
                deviceId = deviceId ?: throw missingProperty("deviceId", "device_id", reader),
                events = events as List<SecurityEvent>
,
                totalEvents = totalEvents
            )
        } else {
            // Example: with only device_id and events present, mask is 0xFFFFFFFD, so bit 2 stays
            // set and totalEvents takes its default while the local 0 is ignored.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
                    ?: DeviceSecurityData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter; an absent device_id
            // throws before the call.
            return localConstructorRef.newInstance(
                deviceId ?: throw missingProperty("deviceId", "device_id", reader),
                events,
                totalEvents,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceSecurityData?) {
        if (value_ == null) {
            // Null is rejected here; wrapping the adapter with nullSafe() makes it write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        intAdapter.toJson(writer, value_.deviceId)

        writer.name("events")
        listOfSecurityEventAdapter.toJson(writer, value_.events)

        writer.name("total_events")
        intAdapter.toJson(writer, value_.totalEvents)

        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of "GeneratedJsonAdapter(DeviceSecurityData)": 21 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("DeviceSecurityData").append(')') }
}
