/*
 * Reads and writes UserInfoResponse JSON: a required success flag plus optional data, error and
 * message. fromJson parses the nested data object through the adapter Moshi returns for
 * UserInfoData and clears one mask bit per optional key seen. When all three appear it calls the
 * constructor directly; otherwise it calls the reflective defaults constructor, looked up once and
 * cached, so missing keys get their declared null defaults.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * Nested data is parsed with the adapter Moshi resolves for UserInfoData, so that adapter's
     * rules on missing or null fields apply inside data.
     */
    private val nullableUserInfoDataAdapter: JsonAdapter<UserInfoData?> =
        moshi.adapter(UserInfoData::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<UserInfoResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserInfoResponse)"

    override fun fromJson(reader: JsonReader): UserInfoResponse {
        var success: Boolean? = null
        var data: UserInfoData? = null
        var error: String? = null
        var message: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // success must be present and non-null: JSON null throws here, an absent key
                    // throws after the loop.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    data = nullableUserInfoDataAdapter.fromJson(reader)
                    // Bits 1, 2 and 3 (masks -3, -5, -9) mark data, error and message as supplied;
                    // a JSON null still clears its bit.
                    mask0 = mask0 and -3
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1 to 3 cleared, meaning every optional key was present.
        if (mask0 == -15) {
            return UserInfoResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
                error = error,
                message = message,
            )
        } else {
            // Example: {"success":false,"error":"x"} gives mask0 -5; bits 1 and 3 stay set, so
            // data and message take their defaults.
            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<UserInfoResponse> =
                this.constructorRef ?: UserInfoResponse::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        UserInfoData::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                data,
                error,
                message,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserInfoResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableUserInfoDataAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
