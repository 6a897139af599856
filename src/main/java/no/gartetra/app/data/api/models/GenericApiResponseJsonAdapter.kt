/*
 * Converts GenericApiResponse to and from JSON objects with the keys success, message and error,
 * using Moshi's streaming reader and writer. fromJson reads the keys in any order, skips unknown
 * ones, and records in a bit mask which of message and error appeared. When both appeared it calls
 * the normal constructor; otherwise it calls the constructor that takes the mask, which fills in
 * the rest. toJson always writes all three keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenericApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GenericApiResponse>() {

    /**
     * Indices here match the when branches in fromJson: 0 for success, 1 for message and 2 for
     * error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "message", 
        "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<GenericApiResponse>? = null

    override fun fromJson(reader: JsonReader): GenericApiResponse {
        var success: Boolean? = null

        var message: String? = null

        var error: String? = null

        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for success is rejected at once, whereas an absent key is
                // only detected after the object ends.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                    "success", reader)

                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches only when bits 1 and 2 are both cleared. For example,
        // {"success":true,"message":"hi"} leaves mask0 at 0xfffffffd, so this test fails and the
        // reflective path runs with the error bit still set.
        if (mask0 == 0xfffffff9.toInt()) {
            return GenericApiResponse(
                success ?: throw Util.missingProperty("success", "success", reader),
                message,
                error
            )
        } else {
            // Missing optional properties go through the synthetic defaults constructor
            val localConstructor: Constructor<GenericApiResponse> = this.constructorRef
                ?: GenericApiResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                message,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenericApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GenericApiResponse)"
}
