/*
 * Converts ScheduleFilter objects to and from JSON objects through Moshi, mapping snake_case keys
 * such as device_id and blocked_services onto constructor parameters. Reading walks the object
 * once, matches each key against the prebuilt options table, hands each value to a per-type
 * adapter built once in the constructor, and skips unknown keys. A bit mask records whether
 * blocked_services appeared. If it did, the primary constructor is called directly. Otherwise a
 * reflectively found defaults constructor is called with the mask, so that parameter takes its
 * declared default. Writing emits all eight keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduleFilterJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleFilter>() {
    /**
     * Order matters here: selectName returns the index of the matching name in this list, each
     * index is one branch in fromJson, and any unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "device_id",
        "name", "schedule_type", "start_time", "end_time", "blocked_services",
        "is_active")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "blockedServices")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isActive")

    @Volatile
    private var constructorRef: Constructor<ScheduleFilter>? = null

    /**
     * Non-null fields that arrive as JSON null fail at once with unexpectedNull, while fields
     * never seen fail with missingProperty only after the whole object has been consumed; a key
     * repeated in the input keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ScheduleFilter {
        var id: Int? = null
        var deviceId: Int? = null
        var name: String? = null
        var scheduleType: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var blockedServices: List<String>? = null
        var isActive: Boolean? = null
        // All 32 bits start set, and each set bit asks the defaults constructor to use that
        // parameter's default; only bit 6 (0x40, blockedServices at index 6) is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> deviceId = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("deviceId", "device_id", reader)
                2 -> name = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("name", "name", reader)
                3 -> scheduleType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("scheduleType", "schedule_type", reader)
                4 -> startTime = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("startTime", "start_time", reader)
                5 -> endTime = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("endTime", "end_time", reader)
                6 -> {
                    blockedServices = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("blockedServices", "blocked_services", reader)
                    // Example: -1 is 0xFFFFFFFF, and 0xFFFFFFFF and 0xFFFFFFBF gives 0xFFFFFFBF,
                    // which marks blockedServices as supplied.
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> isActive = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isActive", "is_active", reader)
            }
        }
        reader.endObject()
        // Equal only when blocked_services was read; if it was absent the mask stays -1 and the
        // reflection branch runs.
        if (mask0 == 0xFFFFFFBF.toInt()) {
            // All parameters present, invoke constructor directly
            return ScheduleFilter(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                scheduleType = scheduleType ?:
                    throw Util.missingProperty("scheduleType", "schedule_type", reader),
                startTime = startTime ?:
                    throw Util.missingProperty("startTime", "start_time", reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
                blockedServices = blockedServices!!,
                isActive = isActive ?: throw Util.missingProperty("isActive", "is_active", reader)
            )
        } else {
            // Reflection fallback for default/missing parameters
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types mirror the primary constructor, followed by the int mask and
                // the marker type that Kotlin's default-arguments constructor takes last.
                localConstructor = ScheduleFilter::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { constructorRef = this }
            }
            // Required fields are still checked here because the mask covers only blockedServices,
            // so a missing one must raise missingProperty rather than reach the constructor as
            // null.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (deviceId == null) throw Util.missingProperty("deviceId", "device_id", reader)
            if (name == null) throw Util.missingProperty("name", "name", reader)
            if (scheduleType == null) throw Util.missingProperty("scheduleType", "schedule_type", reader)
            if (startTime == null) throw Util.missingProperty("startTime", "start_time", reader)
            if (endTime == null) throw Util.missingProperty("endTime", "end_time", reader)
            if (isActive == null) throw Util.missingProperty("isActive", "is_active", reader)

            // On this path blockedServices is null, but bit 6 is set in mask0, so the constructor
            // ignores it and uses the default; the trailing null fills the marker slot.
            val result = localConstructor.newInstance(
                id,
                deviceId,
                name,
                scheduleType,
                startTime,
                endTime,
                blockedServices,
                isActive,
                mask0,
                null
            )
            return result
        }
    }

    /**
     * Keys are written in declaration order whatever order the input had; a null value is refused,
     * so callers that need nulls must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ScheduleFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("device_id")
        intAdapter.toJson(writer, value.deviceId)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("schedule_type")
        stringAdapter.toJson(writer, value.scheduleType)

        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)

        writer.name("end_time")
        stringAdapter.toJson(writer, value.endTime)

        writer.name("blocked_services")
        listOfStringAdapter.toJson(writer, value.blockedServices)

        writer.name("is_active")
        booleanAdapter.toJson(writer, value.isActive)

        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ScheduleFilter" + ")")
    }
}
