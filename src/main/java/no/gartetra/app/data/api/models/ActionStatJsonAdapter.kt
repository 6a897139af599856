/*
 * Converts ActionStat to and from JSON through Moshi using one string adapter and one int adapter.
 * fromJson reads the keys in any order into nullable locals and builds the object after endObject.
 * toJson always writes both keys, action first and then count.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ActionStat].
 */
class ActionStatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActionStat>() {

    /**
     * selectName indexes follow this order: action is 0, count is 1, and any other key is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "count",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "action",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,  // int primitive (ikke nullable)
            emptySet(),
            "count",
        )

    override fun fromJson(reader: JsonReader): ActionStat {
        reader.beginObject()

        var action: String? = null
        // Boxed and null at the start, unlike trialDaysRemaining in Account, so a missing count is
        // an error rather than 0.
        var count: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)
                1 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    // Unknown keys are skipped along with their value instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing action or count throws missingProperty here, after the object has been fully
        // consumed.
        return ActionStat(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ActionStat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ActionStat").append(")")
    }
}
