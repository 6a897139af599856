/*
 * Converts CreateParentalFilterResponse to and from JSON objects keyed success, data, error and
 * message, handing each value to a Moshi adapter for its type. Reading fills local variables and
 * records in a bit mask which of data, error and message appeared, while success must be present
 * and non-null. When all three appeared the primary constructor is called; otherwise the Kotlin
 * synthetic defaults constructor is found once by reflection, cached in constructorRef, and told
 * through the mask which parameters take defaults. Writing emits all four keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateParentalFilterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateParentalFilterResponse>() {
    /**
     * Key order fixes the indexes selectName returns: 0 success, 1 data, 2 error, 3 message, and
     * -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "success")

    private val nullableScheduleFilterAdapter: JsonAdapter<ScheduleFilter?> =
        moshi.adapter(ScheduleFilter::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "error")

    /**
     * Cache for the reflective constructor; concurrent first calls may each look it up, and
     * whichever stores last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CreateParentalFilterResponse>? = null

    override fun fromJson(reader: JsonReader): CreateParentalFilterResponse {
        var success: Boolean? = null
        var data: ScheduleFilter? = null
        var error: String? = null
        var message: String? = null
        // Starts with every bit set; bits 1, 2 and 3 stand for data, error and message and are
        // cleared when that key is read, so a bit still set means use the default. success has no
        // bit because it is required.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
                        reader)
                }

                1 -> {
                    data = nullableScheduleFilterAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so that null replaces any
                    // default.
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 is -1 with bits 1 to 3 cleared. Example: JSON with only success and data
        // leaves mask0 at 0xFFFFFFFD, so the reflective path runs and error and message take their
        // defaults.
        if (mask0 == 0xFFFFFFF1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CreateParentalFilterResponse(
                success = success ?: throw Util.missingProperty("success", "success",
                reader),
                data = data,
                error = error,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateParentalFilterResponse> = this.constructorRef ?:
                CreateParentalFilterResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        ScheduleFilter::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot of the synthetic
            // constructor.
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                error,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreateParentalFilterResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableScheduleFilterAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact length: 21 for the prefix, 28 for the class name, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CreateParentalFilterResponse").append(')')
    }
}
