/*
 * Reads and writes UserStatsResponse as a JSON object with success, data, error and message.
 * success must be present and non-null, while the other three accept JSON null and are tracked in
 * a bit mask. Only when all three keys appear is the constructor called directly; otherwise a
 * cached reflective defaults constructor supplies null for the absent ones. toJson emits the four
 * keys in a fixed order through the same adapters.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserStatsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error",
        "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    /**
     * Nullable adapters return JSON null as Kotlin null instead of throwing, so an explicit
     * "data": null still counts as present.
     */
    private val nullableUserStatsDataAdapter: JsonAdapter<UserStatsData?> =
            moshi.adapter(UserStatsData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<UserStatsResponse>? = null

    override fun fromJson(reader: JsonReader): UserStatsResponse? {
        var success: Boolean? = null
        var data: UserStatsData? = null
        var error: String? = null
        var message: String? = null
        // Bits 1, 2 and 3 mark data, error and message; success has no default, so bit 0 is never
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> success = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "success", reader)
                1 -> {
                    // The bit is cleared whether the value read is an object or null.
                    data = nullableUserStatsDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    message =
                            nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, reached only when all three optional keys
        // were read. Example: {"success":true,"data":{...}} leaves 0xfffffffd, so the reflective
        // path runs with error and message defaulted.
        if (mask0 == 0xfffffff1.toInt()) {
        return UserStatsResponse (if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        } else {
            success
        }!!,
                    data,
                    error,
                    message)!!
        } else {
            val localConstructor: Constructor<UserStatsResponse> = this.constructorRef
                    ?: UserStatsResponse::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, UserStatsData::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // A missing success throws here as on the direct path, since the primitive boolean
            // parameter cannot take null.
            return localConstructor.newInstance( if (success == null) {
                throw Util.missingProperty("success", "success", reader)
            } else {
                success
            }, data, error, message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserStatsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableUserStatsDataAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserStatsResponse").append(')')
    }
}
