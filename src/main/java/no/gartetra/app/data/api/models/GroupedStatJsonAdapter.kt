/*
 * Converts GroupedStat to and from a JSON object with the required keys group_name and count.
 * Neither property has a default, so fromJson needs no mask or reflective constructor. It reads
 * both keys in any order, skips other keys, and throws if either value is null or absent.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroupedStatJsonAdapter(moshi: Moshi) : JsonAdapter<GroupedStat>() {

    private val options: JsonReader.Options = JsonReader.Options.of("group_name", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "groupName")

    /**
     * Uses the primitive int adapter, so the reader rejects numbers that cannot be represented
     * exactly as an int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    override fun fromJson(reader: JsonReader): GroupedStat {
        var groupName: String? = null

        var count: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
                    "group_name", reader)

                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                    reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key is not an error: the later value overwrites the earlier one before the
        // object is built.
        return GroupedStat(
            groupName = groupName ?: throw Util.missingProperty("groupName", "group_name", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GroupedStat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_name")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GroupedStat)"
}
