/*
 * Converts AuthResponse to and from JSON with Moshi, reading the wire key code into errorCode.
 * fromJson tracks in a mask which optional fields were read. It then uses the primary constructor
 * if all four appeared, or else the cached default-arguments constructor so absent fields take
 * their defaults. success must be present and non-null either way. toJson writes all five fields
 * in order and delegates data to the AuthData adapter obtained from Moshi.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "message",
        "code",
        "error",
        "data"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * The nested object is handled by whatever adapter Moshi supplies for AuthData, and a JSON
     * null yields null data.
     */
    private val nullableAuthDataAdapter: JsonAdapter<AuthData?> = moshi.adapter(AuthData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<AuthResponse>? = null

    override fun fromJson(reader: JsonReader): AuthResponse {
        var success: Boolean? = null
        var message: String? = null
        var code: String? = null
        var error: String? = null
        var data: AuthData? = null
        // Bits 1 to 4 mark message, code, error and data as still unread. Bit 0 stays set because
        // success has no default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for success fails here, while an absent key fails later as a
                    // missing property.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    data = nullableAuthDataAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask0 == -31) { // Optimization for full object
            // -31 is -1 with bits 2, 4, 8 and 16 (30 in all) cleared, meaning all four optional
            // keys appeared, even if only as null.
            return AuthResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message,
                errorCode = code,
                error = error,
                data = data
            )
        }

        // The synthetic constructor (values, mask, marker) is looked up once and cached in the
        // volatile field.
        val localConstructor = constructorRef ?: AuthResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            AuthData::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: {"success":false,"error":"x"} leaves mask0 at -9, so message, errorCode and
        // data take their default null.
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            message,
            code,
            error,
            data,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("code")
        // errorCode goes out under the key code, mirroring fromJson.
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("data")
        nullableAuthDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthResponse)"
}
