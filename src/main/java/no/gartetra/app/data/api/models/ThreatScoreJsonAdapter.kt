/*
 * Converts ThreatScore to and from a JSON object keyed score, risk_level and description, with one
 * Double adapter and one shared String adapter taken from Moshi. fromJson marks each key it reads
 * in a bitmask. It then calls the regular constructor when all three keys were read, and otherwise
 * a cached reflective constructor that gets the mask so unread parameters take their declared
 * defaults. toJson always writes all three keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ThreatScoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThreatScore>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is score, 1 is risk_level
     * and 2 is description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score", "risk_level", "description")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "riskLevel")

    @Volatile
    private var constructorRef: Constructor<ThreatScore>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ThreatScore"})"

    override fun fromJson(reader: JsonReader): ThreatScore {
        var score: Double? = 0.0
        var riskLevel: String? = null
        var description: String? = null
        // Starts with every bit set, and each key read clears its own bit, so -8 (binary
        // ...11111000) means all three keys were seen. Example: reading only score and description
        // gives -1 & ~1 & ~4 = -6, which takes the reflective path with the risk_level bit still
        // set.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws for every key here, so a null value never falls through
                    // to a default.
                    score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                    mask = mask and 0b001.inv()
                }
                1 -> {
                    riskLevel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riskLevel", "risk_level",
                            reader)
                    mask = mask and 0b010.inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                    mask = mask and 0b100.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, including any nested
                    // content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -8) {
            ThreatScore(
                    score = score!!,
                    riskLevel = riskLevel!!,
                    description = description!!
                    )
        } else {
            val localConstructor: Constructor<ThreatScore> = this.constructorRef ?:
                    ThreatScore::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    score,
                    riskLevel,
                    description,
                    mask,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThreatScore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("risk_level")
        stringAdapter.toJson(writer, value_.riskLevel)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
