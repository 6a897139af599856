/*
 * Reads and writes TopBlockedPerUserRequest as a JSON object with a single days key. fromJson uses
 * one mask bit to record whether days was read. If it was, the plain constructor is called;
 * otherwise a cached reflective constructor receives the mask, so days takes its declared default
 * of 7. toJson always writes days.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TopBlockedPerUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopBlockedPerUserRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("days")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "days")

    @Volatile
    private var constructorRef: Constructor<TopBlockedPerUserRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TopBlockedPerUserRequest"})"

    override fun fromJson(reader: JsonReader): TopBlockedPerUserRequest {
        var days: Int? = 0
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for days throws rather than falling back to 7.
                    days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
                    mask = mask and 0b001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked cases: {"days":30} clears bit 0, giving -2, and builds with 30. {} leaves the
        // mask at -1, so the reflective constructor is called with -1 and days becomes 7.
        return if (mask == -2) {
            TopBlockedPerUserRequest(
                    days = days!!
                    )
        } else {
            // The parameter types are days, the mask int and the marker type. The lookup runs on
            // the first fallback and is then reused from constructorRef.
            val localConstructor: Constructor<TopBlockedPerUserRequest> = this.constructorRef ?:
                    TopBlockedPerUserRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                            it }
            localConstructor.newInstance(
                    days,
                    mask,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopBlockedPerUserRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.endObject()
    }
}
