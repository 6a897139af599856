/*
 * Converts ReferralEntry to and from a JSON object with the keys date, status and bonus_days,
 * reusing Moshi's String and Int adapters. fromJson reads keys in any order, skips unknown ones,
 * and records in a bitmask whether bonus_days appeared. It then either calls the primary
 * constructor or the reflective default-argument constructor, so that ReferralEntry supplies its
 * own default for bonusDays. toJson always writes all three keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralEntryJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralEntry>() {
    /**
     * The order of the names sets the indices that selectName returns: 0 is date, 1 is status and
     * 2 is bonus_days.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "status", "bonus_days")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "bonusDays")

    /**
     * Holds the reflective constructor after its first lookup so that later calls on this adapter
     * can reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<ReferralEntry>? = null

    override fun fromJson(reader: JsonReader): ReferralEntry {
        var date: String? = null
        var status: String? = null
        var bonusDays: Int? = 0
        // A set bit marks a constructor parameter to be left at its default. Starting at -1 sets
        // every bit, and only bit 2 (bonusDays) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here, while an absent key is
                // reported after the loop by missingProperty.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                    "date", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                2 -> {
                    bonusDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusDays",
                        "bonus_days", reader)
                    // 0xfffffffb is -1 with bit 2 cleared. For example,
                    // {"date":"a","status":"b","bonus_days":3} ends with mask0 equal to
                    // 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This comparison is true only when bonus_days was read.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters are present
            return ReferralEntry(
                date = date ?: throw Util.missingProperty("date", "date", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                bonusDays = bonusDays!!
            )
        } else {
            // This is the Kotlin default-argument constructor: three values, the int mask, and the
            // marker, for which null is passed.
            val localConstructor: Constructor<ReferralEntry> = this.constructorRef ?:
                    ReferralEntry::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is still -1 here, so the constructor ignores the passed bonusDays and applies
            // ReferralEntry's default.
            return localConstructor.newInstance(
                date ?: throw Util.missingProperty("date", "date", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                bonusDays,
                mask0,
                null
            )
        }
    }

    /**
     * Null values are rejected. Wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ReferralEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("bonus_days")
        intAdapter.toJson(writer, value_.bonusDays)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ReferralEntry").append(')')
    }
}
