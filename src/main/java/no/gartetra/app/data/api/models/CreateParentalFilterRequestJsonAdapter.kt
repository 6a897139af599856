/*
 * Converts CreateParentalFilterRequest to and from a JSON object with snake_case keys, using Int,
 * String and List<String> adapters obtained from the Moshi instance. fromJson reads the keys in
 * any order, skips unknown ones and rejects a JSON null for every field. Five fields are required
 * and raise a missing-property error if absent; only schedule_type has a default, and a bit in a
 * mask tracks whether it was given. When schedule_type was present the normal constructor is used;
 * otherwise a defaults constructor, found by reflection and cached after the first lookup, fills
 * in the default. toJson writes all six keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CreateParentalFilterRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateParentalFilterRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("device_id", "name", "schedule_type", "start_time", "end_time", "blocked_services")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Types.newParameterizedType keeps the String element type, so Moshi resolves an adapter for
     * List<String> rather than for a raw List.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "blockedServices")

    @Volatile
    private var constructorRef: Constructor<CreateParentalFilterRequest>? = null

    override fun fromJson(reader: JsonReader): CreateParentalFilterRequest {
        var deviceId: Int? = null
        var name: String? = null
        var scheduleType: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var blockedServices: List<String>? = null
        // Only bit 2 is ever cleared, which is the position of scheduleType among the constructor
        // parameters. A bit that is still set tells the defaults constructor to substitute that
        // parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options for a known key and -1 otherwise; an
            // unknown key is skipped together with its whole value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = intAdapter.fromJson(reader)
                    deviceId = deviceId ?: throw com.squareup.moshi.internal.Util.unexpectedNull("deviceId", "device_id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    name = name ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    scheduleType = stringAdapter.fromJson(reader)
                    // -5 is the complement of 4, so this clears bit 2 to mark schedule_type as
                    // supplied.
                    mask = mask and -5
                    scheduleType = scheduleType ?: throw com.squareup.moshi.internal.Util.unexpectedNull("scheduleType", "schedule_type", reader)
                }
                3 -> {
                    startTime = stringAdapter.fromJson(reader)
                    startTime = startTime ?: throw com.squareup.moshi.internal.Util.unexpectedNull("startTime", "start_time", reader)
                }
                4 -> {
                    endTime = stringAdapter.fromJson(reader)
                    endTime = endTime ?: throw com.squareup.moshi.internal.Util.unexpectedNull("endTime", "end_time", reader)
                }
                5 -> {
                    blockedServices = listOfStringAdapter.fromJson(reader)
                    blockedServices = blockedServices ?: throw com.squareup.moshi.internal.Util.unexpectedNull("blockedServices", "blocked_services", reader)
                }
            }
        }
        reader.endObject()
        // mask equals -5 only when schedule_type appeared, so once the required fields are checked
        // every parameter has a value for the normal constructor. For example, a body without
        // schedule_type leaves mask at -1 and takes the else branch, where the defaults
        // constructor supplies "daily".
        return if (mask == -5) {
            val validDeviceId = deviceId
                ?: throw com.squareup.moshi.internal.Util.missingProperty("deviceId", "device_id", reader)
            val validName = name
                ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader)
            val validStartTime = startTime
                ?: throw com.squareup.moshi.internal.Util.missingProperty("startTime", "start_time", reader)
            val validEndTime = endTime
                ?: throw com.squareup.moshi.internal.Util.missingProperty("endTime", "end_time", reader)
            val validBlockedServices = blockedServices
                ?: throw com.squareup.moshi.internal.Util.missingProperty("blockedServices", "blocked_services", reader)
            CreateParentalFilterRequest(
                deviceId = validDeviceId,
                name = validName,
                scheduleType = scheduleType as String,
                startTime = validStartTime,
                endTime = validEndTime,
                blockedServices = validBlockedServices
            )
        } else {
            // The trailing Int and marker parameter types match the synthetic constructor that
            // Kotlin generates for classes with default arguments; the marker argument is passed
            // as null.
            val localConstructor = this.constructorRef ?: CreateParentalFilterRequest::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The required fields are checked here as well, so a missing device_id fails the same
            // way in both branches.
            return localConstructor.newInstance(
                deviceId
                    ?: throw com.squareup.moshi.internal.Util.missingProperty("deviceId", "device_id", reader),
                name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
                scheduleType,
                startTime ?: throw com.squareup.moshi.internal.Util.missingProperty("startTime", "start_time", reader),
                endTime ?: throw com.squareup.moshi.internal.Util.missingProperty("endTime", "end_time", reader),
                blockedServices ?: throw com.squareup.moshi.internal.Util.missingProperty("blockedServices", "blocked_services", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateParentalFilterRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        writer.endObject()
    }

    /**
     * The capacity of 49 is the exact length of the result: 21 characters for the prefix, 27 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CreateParentalFilterRequest").append(')')
    }
}
