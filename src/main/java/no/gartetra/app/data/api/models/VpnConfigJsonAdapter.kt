/*
 * Converts VpnConfig to and from a JSON object through Moshi, using the snake_case names declared
 * on its properties. fromJson reads the eight fields in any order, skips unknown names and
 * requires the six strings. It notes in mask0 whether persistent_keepalive and mtu arrived. With
 * both present it calls the primary constructor; otherwise it passes the mask to a cached
 * reflective defaults constructor, so VpnConfig's defaults of 25 and 1420 fill the gaps. toJson
 * always writes all eight fields in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VpnConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VpnConfig>() {
    /**
     * The indices 0 to 7 in fromJson's when follow this list's order, so adding or reordering
     * names must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("private_key", "public_key",
        "endpoint", "address", "dns", "allowed_ips", "persistent_keepalive", "mtu")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "privateKey")

    /**
     * A JSON null for either int field is rejected by the checks below rather than replaced by a
     * default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "persistentKeepalive")

    @Volatile
    private var constructorRef: Constructor<VpnConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VpnConfig)"

    override fun fromJson(reader: JsonReader): VpnConfig {
        var privateKey: String? = null
        var publicKey: String? = null
        var endpoint: String? = null
        var address: String? = null
        var dns: String? = null
        var allowedIps: String? = null
        // Starts at 0 rather than null because the reflective call passes these into primitive int
        // slots, where null cannot be unboxed; the value is ignored whenever its mask bit stays
        // set.
        var persistentKeepalive: Int? = 0
        var mtu: Int? = 0
        // Bit 6 tracks persistent_keepalive and bit 7 tracks mtu, matching their parameter
        // positions; each bit starts set and is cleared once its name is read.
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
                    // An explicit null for a required string fails here immediately, while an
                    // absent key is caught only after the loop.
                    privateKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("privateKey", "private_key", reader)
                }
                1 -> {
                    publicKey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("publicKey", "public_key", reader)
                }
                2 -> {
                    endpoint = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("endpoint", "endpoint", reader)
                }
                3 -> {
                    address = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("address", "address", reader)
                }
                4 -> {
                    dns = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dns", "dns",
                            reader)
                }
                5 -> {
                    allowedIps = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("allowedIps", "allowed_ips", reader)
                }
                6 -> {
                    persistentKeepalive = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("persistentKeepalive", "persistent_keepalive",
                            reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    mtu = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mtu", "mtu",
                            reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff3f is -1 with bits 6 and 7 cleared. Example: JSON that gives only mtu 1280
        // leaves mask0 at 0xffffffbf. The reflective path then runs, and persistentKeepalive
        // becomes 25 even though 0 is passed.
        if (mask0 == 0xffffff3f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (privateKey == null) {
                throw Util.missingProperty("privateKey", "private_key", reader)
            }
            if (publicKey == null) {
                throw Util.missingProperty("publicKey", "public_key", reader)
            }
            if (endpoint == null) {
                throw Util.missingProperty("endpoint", "endpoint", reader)
            }
            if (address == null) {
                throw Util.missingProperty("address", "address", reader)
            }
            if (dns == null) {
                throw Util.missingProperty("dns", "dns", reader)
            }
            if (allowedIps == null) {
                throw Util.missingProperty("allowedIps", "allowed_ips", reader)
            }
            // The !! operators cannot fail here, because both bits are cleared only after a
            // non-null read.
            @Suppress("UNCHECKED_CAST")
            return VpnConfig(
                privateKey = privateKey,
                publicKey = publicKey,
                endpoint = endpoint,
                address = address,
                dns = dns,
                allowedIps = allowedIps,
                persistentKeepalive = persistentKeepalive!!,
                mtu = mtu!!
            )
        }

        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<VpnConfig> = this.constructorRef ?:
        VpnConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The looked-up signature is six Strings, the two int parameters, the int mask and the
        // marker type. It must match VpnConfig's constructor, or getDeclaredConstructor throws
        // NoSuchMethodException. Missing required strings are still reported by their JSON names.
        return localConstructor.newInstance(privateKey ?: throw
                Util.missingProperty("privateKey", "private_key", reader), publicKey ?: throw
                Util.missingProperty("publicKey", "public_key", reader), endpoint ?: throw
                Util.missingProperty("endpoint", "endpoint", reader), address ?: throw
                Util.missingProperty("address", "address", reader), dns ?: throw
                Util.missingProperty("dns", "dns", reader), allowedIps ?: throw
                Util.missingProperty("allowedIps", "allowed_ips", reader), persistentKeepalive, mtu,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: VpnConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are not omitted: persistent_keepalive and mtu are written even when they equal
        // 25 and 1420.
        writer.beginObject()
        writer.name("private_key")
        stringAdapter.toJson(writer, value_.privateKey)
        writer.name("public_key")
        stringAdapter.toJson(writer, value_.publicKey)
        writer.name("endpoint")
        stringAdapter.toJson(writer, value_.endpoint)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("dns")
        stringAdapter.toJson(writer, value_.dns)
        writer.name("allowed_ips")
        stringAdapter.toJson(writer, value_.allowedIps)
        writer.name("persistent_keepalive")
        intAdapter.toJson(writer, value_.persistentKeepalive)
        writer.name("mtu")
        intAdapter.toJson(writer, value_.mtu)
        writer.endObject()
    }
}
