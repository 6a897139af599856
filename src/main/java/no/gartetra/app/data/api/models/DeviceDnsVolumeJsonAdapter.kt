/*
 * Converts DeviceDnsVolume to and from JSON objects with snake_case keys. fromJson reads keys in
 * any order, matches them by index against options, and skips unknown ones. It records in a
 * bitmask which defaulted fields appeared, and that mask decides whether the plain constructor or
 * a reflected defaults constructor builds the result. toJson writes all seven keys in a fixed
 * order. The String, Int and Double adapters come from the Moshi instance once, at construction,
 * and the reflected constructor is cached in constructorRef after its first lookup.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceDnsVolumeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceDnsVolume>() {
    /**
     * The position of each key here is the index selectName returns, and the when branches in
     * fromJson depend on it. Reordering this list without changing the branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip",
        "device_name",
        "device_type",
        "total_queries",
        "blocked_queries",
        "allowed_queries",
        "block_rate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ip")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "totalQueries")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "blockRate")

    /**
     * Volatile, so a constructor found on one thread is visible to others. Two threads racing here
     * only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceDnsVolume>? = null

    override fun fromJson(reader: JsonReader): DeviceDnsVolume {
        var ip: String? = null
        var deviceName: String? = null
        var deviceType: String? = null
        // Zero placeholders give the reflective call a value for each primitive parameter. While a
        // field's mask bit stays set, the defaults constructor ignores the placeholder.
        var totalQueries: Int? = 0
        var blockedQueries: Int? = 0
        var allowedQueries: Int? = 0
        var blockRate: Double? = 0.0
        // Bit i stands for constructor parameter i and starts set. Each read of a defaulted field
        // clears its bit. Bits 0 and 1, for ip and deviceName, are never cleared because those
        // fields have no default.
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
                    // A JSON null for a non-null field throws at once. An absent key is caught
                    // only after the loop, by missingProperty.
                    ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip",
                        reader)
                }
                1 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceName", "device_name", reader)
                }
                2 -> {
                    deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceType", "device_type", reader)
                    // Clears bit 2. A repeated key overwrites the earlier value and clears the
                    // same bit again.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    totalQueries = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalQueries", "total_queries", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    blockedQueries = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blockedQueries", "blocked_queries", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    allowedQueries = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "allowedQueries", "allowed_queries", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    blockRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blockRate", "block_rate", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff83 has bits 2 through 6 cleared, so every defaulted field was read. Example: an
        // object with only ip, device_name, device_type and total_queries leaves mask at
        // 0xfffffff3. The else branch then runs with bits 4, 5 and 6 still set, and the class
        // supplies its defaults for blockedQueries, allowedQueries and blockRate.
        if (mask == 0xffffff83.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeviceDnsVolume(
                ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
                deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name",
                    reader),
                deviceType = deviceType as String,
                totalQueries = totalQueries!!,
                blockedQueries = blockedQueries!!,
                allowedQueries = allowedQueries!!,
                blockRate = blockRate!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?:
                    DeviceDnsVolume::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // Kotlin's synthetic constructor takes the seven values, then the mask and a null
            // marker, and uses the declared default for each parameter whose bit is set.
            return constructor.newInstance(
                ip ?: throw Util.missingProperty("ip", "ip", reader),
                deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
                deviceType,
                totalQueries,
                blockedQueries,
                allowedQueries,
                blockRate,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceDnsVolume?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("device_name")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("device_type")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("total_queries")
        intAdapter.toJson(writer, value_.totalQueries)
        writer.name("blocked_queries")
        intAdapter.toJson(writer, value_.blockedQueries)
        writer.name("allowed_queries")
        intAdapter.toJson(writer, value_.allowedQueries)
        writer.name("block_rate")
        doubleAdapter.toJson(writer, value_.blockRate)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the produced text and serves as the builder's initial capacity.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DeviceDnsVolume").append(')')
    }
}
