/*
 * Converts ExternalDevice to and from JSON for Moshi. fromJson matches each key against twelve
 * known names, hands the value to an adapter for its type, and sets a bit mask showing which
 * defaulted properties appeared. If all of them appeared, it calls the normal constructor. If any
 * is missing, it calls the Kotlin defaults constructor, looked up by reflection once and cached,
 * so missing keys get the data class defaults. toJson writes every property back under the same
 * names.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalDevice>() {
    /**
     * The order of names here sets the indexes that selectName returns, and the when branches in
     * fromJson depend on those indexes. Adding or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id",
            "device_name", "device_type", "user_email", "vpn_ip", "status", "last_handshake",
            "last_handshake_seconds_ago", "bytes_received", "bytes_sent", "endpoint",
            "last_seen_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "deviceId")

    /**
     * All four non-null String properties share this adapter. A JSON null still comes back as
     * null, and fromJson turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceName")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userEmail")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "lastHandshakeSecondsAgo")

    /**
     * Both byte counters use this primitive adapter. A JSON null for either counter is rejected in
     * fromJson and is not defaulted to 0.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "bytesReceived")

    @Volatile
    private var constructorRef: Constructor<ExternalDevice>? = null

    /**
     * Values are gathered into locals and checked only after the whole object is read, so key
     * order does not matter and a repeated key keeps its last value. A required key holding JSON
     * null fails at once with unexpectedNull. A required key that never appears fails after
     * endObject with missingProperty.
     */
    override fun fromJson(reader: JsonReader): ExternalDevice {
        var deviceId: Int? = null
        var deviceName: String? = null
        var deviceType: String? = null
        var userEmail: String? = null
        var vpnIp: String? = null
        var status: String? = null
        var lastHandshake: String? = null
        var lastHandshakeSecondsAgo: Int? = null
        var bytesReceived: Long = 0
        var bytesSent: Long = 0
        var endpoint: String? = null
        var lastSeenAt: String? = null
        // Starts with every bit set. Bit n set means constructor parameter n takes its default.
        // Each defaulted property clears its bit when its key is seen, even if the value is JSON
        // null.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceId", "device_id", reader)

                1 -> deviceName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceName", "device_name", reader)

                2 -> deviceType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceType", "device_type", reader)

                3 -> {
                    userEmail = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 for the fourth parameter, so an explicit null is passed as
                    // given and the default is not used.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> vpnIp = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("vpnIp", "vpn_ip", reader)

                5 -> status = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)

                6 -> {
                    lastHandshake = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    lastHandshakeSecondsAgo = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    bytesReceived = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bytesReceived", "bytes_received", reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    bytesSent = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bytesSent", "bytes_sent", reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    endpoint = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    lastSeenAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }

                -1 -> {
                    // On -1, selectName did not consume the unknown name. Both the name and its
                    // value must be skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff037 is the starting mask with bits 3 and 6 to 11 cleared, which means every
        // defaulted key was present. For example, a payload missing only endpoint leaves bit 10
        // set, gives 0xfffff437, and takes the reflective path.
        if (mask == 0xfffff037.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExternalDevice(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
                userEmail = userEmail,
                vpnIp = vpnIp ?: throw Util.missingProperty("vpnIp", "vpn_ip", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                lastHandshake = lastHandshake,
                lastHandshakeSecondsAgo = lastHandshakeSecondsAgo,
                bytesReceived = bytesReceived,
                bytesSent = bytesSent,
                endpoint = endpoint,
                lastSeenAt = lastSeenAt,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: ExternalDevice::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Arguments follow parameter order, then the mask and a null marker. For any parameter
            // whose bit is still set, the placeholder passed here (null or 0) is ignored and the
            // declared default is used.
            return localConstructor.newInstance(
                deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
                userEmail,
                vpnIp ?: throw Util.missingProperty("vpnIp", "vpn_ip", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                lastHandshake,
                lastHandshakeSecondsAgo,
                bytesReceived,
                bytesSent,
                endpoint,
                lastSeenAt,
                mask,
                null,
            )
        }
    }

    /**
     * Always writes all twelve names in a fixed order, no matter how the object was read. Nullable
     * properties are written as null, and the writer's null-serialization setting decides whether
     * those entries appear.
     */
    override fun toJson(writer: JsonWriter, value_: ExternalDevice?) {
        if (value_ == null) {
            // A null value is rejected here. Callers who need null output wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("device_name")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("device_type")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("user_email")
        nullableStringAdapter.toJson(writer, value_.userEmail)
        writer.name("vpn_ip")
        stringAdapter.toJson(writer, value_.vpnIp)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("last_handshake")
        nullableStringAdapter.toJson(writer, value_.lastHandshake)
        writer.name("last_handshake_seconds_ago")
        nullableIntAdapter.toJson(writer, value_.lastHandshakeSecondsAgo)
        writer.name("bytes_received")
        longAdapter.toJson(writer, value_.bytesReceived)
        writer.name("bytes_sent")
        longAdapter.toJson(writer, value_.bytesSent)
        writer.name("endpoint")
        nullableStringAdapter.toJson(writer, value_.endpoint)
        writer.name("last_seen_at")
        nullableStringAdapter.toJson(writer, value_.lastSeenAt)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the result, GeneratedJsonAdapter(ExternalDevice).
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ExternalDevice").append(')') }
}
