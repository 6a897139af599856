/*
 * Converts AuthRequest to and from JSON with Moshi. fromJson reads the object field by field and
 * records in a bit mask which optional fields appeared. If all of them appeared, it calls the
 * primary constructor. Otherwise it calls the Kotlin default-arguments constructor, found by
 * reflection and cached, so omitted fields take their declared defaults. toJson writes all six
 * fields in a fixed order, and the cached constructor is the only state shared between calls.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRequest>() {

    /**
     * The index of each name here is the value selectName returns below, so this order must match
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cyrazo_token",
        "email",
        "password",
        "device_id",
        "device_name",
        "fcm_token"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cyrazoToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

    @Volatile
    private var constructorRef: Constructor<AuthRequest>? = null

    override fun fromJson(reader: JsonReader): AuthRequest {
        reader.beginObject()
        var cyrazoToken: String? = null
        var email: String? = null
        var password: String? = null
        var deviceId: String? = null
        var deviceName: String? = null
        var fcmToken: String? = null
        // A set bit marks a parameter that should take its default, and bit n matches the nth
        // constructor parameter. Bit 3 (device_id) is never cleared because that parameter has no
        // default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cyrazoToken = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // device_id may be absent here but not null.
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                }
                4 -> {
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every optional property was present, so the primary constructor can be used directly.
        if (mask0 == -56) {
            // mask0 is -56 only when bits 1, 2, 4, 16 and 32 (55 in all) were cleared from -1,
            // leaving just the device_id bit. The missing device_id check still has to run.
            if (deviceId == null) throw Util.missingProperty("deviceId", "device_id", reader)
            return AuthRequest(cyrazoToken, email, password, deviceId, deviceName, fcmToken)
        }

        // The synthetic constructor takes the six values, the mask and a marker. It is looked up
        // once and cached; two threads racing here only repeat the lookup.
        val localConstructor = constructorRef ?: AuthRequest::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        if (deviceId == null) throw Util.missingProperty("deviceId", "device_id", reader)

        // Example: JSON with only device_id and email gives mask0 -3. cyrazoToken, password,
        // deviceName and fcmToken then take their default null, and the set device_id bit is
        // ignored because that parameter has no default.
        return localConstructor.newInstance(cyrazoToken, email, password, deviceId, deviceName, fcmToken, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AuthRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every field is written, nulls included; Moshi's writer drops a null pair unless
        // serializeNulls is enabled.
        writer.name("cyrazo_token")
        nullableStringAdapter.toJson(writer, value.cyrazoToken)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_name")
        nullableStringAdapter.toJson(writer, value.deviceName)
        writer.name("fcm_token")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthRequest)"
}
