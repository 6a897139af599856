/*
 * Converts CyrazoAuthRequest to and from a JSON object through Moshi, mapping cyrazo_token,
 * device_id, device_name and fcm_token to its constructor parameters. fromJson reads the fields in
 * any order and skips unknown names. It records in a bitmask which of the two optional fields
 * arrived, then calls the plain constructor when both were seen. Otherwise it calls a cached
 * reflective defaults constructor. toJson writes all four names in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes CyrazoAuthRequest under snake_case JSON names. cyrazo_token and device_id are
 * required and non-null, while device_name and fcm_token may be absent or null.
 */
internal class CyrazoAuthRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CyrazoAuthRequest>() {
    /**
     * The when in fromJson matches on each name's position in this list, so indices 0 to 3 must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cyrazo_token", "device_id",
        "device_name", "fcm_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cyrazoToken")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceName")

    /**
     * Caches the reflective constructor; volatile makes one thread's lookup visible to others, and
     * a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CyrazoAuthRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CyrazoAuthRequest)"

    override fun fromJson(reader: JsonReader): CyrazoAuthRequest {
        var cyrazoToken: String? = null
        var deviceId: String? = null
        var deviceName: String? = null
        var fcmToken: String? = null
        // Every bit starts set; clearing bit 2 or bit 3 records that device_name or fcm_token was
        // present, even as JSON null, and the constructor applies a default only for a bit still
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null fails
                    // here at once rather than at the missing-property check after the loop.
                    cyrazoToken = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cyrazoToken", "cyrazo_token", reader)
                }
                1 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "device_id", reader)
                }
                2 -> {
                    // Nullable type, we accept any value
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Nullable type, we accept any value
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both optional names appeared; a body
        // holding only the two required keys leaves mask0 at -1 and takes the reflective path.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (cyrazoToken == null) {
                throw Util.missingProperty("cyrazoToken", "cyrazo_token", reader)
            }
            if (deviceId == null) {
                throw Util.missingProperty("deviceId", "device_id", reader)
            }
            @Suppress("UNCHECKED_CAST")
            return CyrazoAuthRequest(
                cyrazoToken = cyrazoToken,
                deviceId = deviceId,
                deviceName = deviceName,
                fcmToken = fcmToken
            )
        }

        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<CyrazoAuthRequest> = this.constructorRef ?:
        CyrazoAuthRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask fills the int slot so the synthetic constructor uses defaults for parameters
        // whose bit is still set, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(cyrazoToken ?: throw Util.missingProperty("cyrazoToken",
            "cyrazo_token", reader), deviceId ?: throw Util.missingProperty("deviceId", "device_id",
            reader), deviceName, fcmToken, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CyrazoAuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cyrazo_token")
        stringAdapter.toJson(writer, value_.cyrazoToken)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("device_name")
        nullableStringAdapter.toJson(writer, value_.deviceName)
        writer.name("fcm_token")
        nullableStringAdapter.toJson(writer, value_.fcmToken)
        writer.endObject()
    }
}
