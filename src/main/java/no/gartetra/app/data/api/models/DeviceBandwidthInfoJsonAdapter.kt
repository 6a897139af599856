/*
 * Moshi adapter that converts DeviceBandwidthInfo to and from a JSON object. Reading matches keys
 * against options, hands each value to a per-type adapter and builds the object only after the
 * whole JSON object is consumed; writing emits all four keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceBandwidthInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceBandwidthInfo>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so
     * reordering them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id", "device_name",
    "ip_address", "daily_stats")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
    emptySet(), "deviceId")

    /**
     * Shared by device_name and ip_address in both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "deviceName")

    private val listOfDailyBandwidthAdapter: JsonAdapter<List<DailyBandwidth>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DailyBandwidth::class.java),
    emptySet(), "dailyStats")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DeviceBandwidthInfo").append(')')
    }

    /**
     * Each field starts as null so a missing key can be told apart from a present one; a duplicate
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): DeviceBandwidthInfo {
        var deviceId: Int? = null
        var deviceName: String? = null
        var ipAddress: String? = null
        var dailyStats: List<DailyBandwidth>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws at once, even for
                // daily_stats, which only gets its default when absent.
                0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "device_id", reader)
                1 -> deviceName = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("deviceName", "device_name", reader)
                2 -> ipAddress = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("ipAddress", "ip_address", reader)
                3 -> dailyStats = listOfDailyBandwidthAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("dailyStats", "daily_stats", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceBandwidthInfo(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
            ipAddress = ipAddress ?: throw Util.missingProperty("ipAddress", "ip_address", reader),
            dailyStats = dailyStats ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceBandwidthInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("device_name")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("ip_address")
        stringAdapter.toJson(writer, value_.ipAddress)
        // An empty dailyStats is still written, as an empty array.
        writer.name("daily_stats")
        listOfDailyBandwidthAdapter.toJson(writer, value_.dailyStats)
        writer.endObject()
    }
}
