/*
 * Converts Device to and from JSON. fromJson reads the seven known keys in any order and skips all
 * others. Only is_current, bit 6, is tracked in the mask, because it is the one parameter here
 * with a default. vpn_ip and last_connected go through a nullable adapter, so they accept an
 * explicit null and are passed as null when absent. The defaults constructor found by reflection
 * is cached in constructorRef for later calls.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Device>() {
    /**
     * Indices 0 to 6 of this list select the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "type",
        "vpn_ip",
        "created_at",
        "last_connected",
        "is_current")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by vpn_ip and last_connected. It passes a JSON null through instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "vpnIp")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isCurrent")

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun fromJson(reader: JsonReader): Device {
        // id, name, type and createdAt start as null, so a missing key can be detected and
        // reported by missingProperty after the loop.
        var id: Long? = null
        var name: String? = null
        var type: String? = null
        var vpnIp: String? = null
        var createdAt: String? = null
        var lastConnected: String? = null
        // false is only a placeholder for the reflective call. While bit 6 is set, Device's own
        // default replaces it.
        var isCurrent: Boolean? = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                }
                3 -> {
                    // There is no mask bit and no null check here, so both a JSON null and an
                    // absent key leave vpnIp null.
                    vpnIp = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt", "created_at", reader)
                }
                5 -> {
                    lastConnected = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    isCurrent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isCurrent", "is_current", reader)
                    // Bit 6 matches isCurrent's position as the seventh constructor parameter.
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffbf only if is_current was read. Example: an object with just id,
        // name, type and created_at leaves mask at -1. The else branch then runs, and Device's
        // declared default decides isCurrent.
        if (mask == 0xffffffbf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Device(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                vpnIp = vpnIp,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at",
                    reader),
                lastConnected = lastConnected,
                isCurrent = isCurrent!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?: Device::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments follow the parameter order, then the mask and a null marker. Required
            // fields are checked again here because the mask does not cover them.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                vpnIp,
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                lastConnected,
                isCurrent,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; nullable callers must wrap this adapter with nullSafe. Null optional
     * strings are written as null, and whether their keys appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("vpn_ip")
        nullableStringAdapter.toJson(writer, value_.vpnIp)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("last_connected")
        nullableStringAdapter.toJson(writer, value_.lastConnected)
        writer.name("is_current")
        booleanAdapter.toJson(writer, value_.isCurrent)
        writer.endObject()
    }

    /**
     * 28 is the exact length of the produced text.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Device").append(')')
    }
}
