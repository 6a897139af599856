/*
 * Converts DailyStats to and from a JSON object with nine keys, using Moshi adapters for Int,
 * Double and nullable Int. fromJson reads keys in any order, matches them against options by
 * index, and records in mask0 which of the nine properties appeared. If all of them did, it calls
 * the normal constructor. Otherwise it calls the Kotlin synthetic default-argument constructor,
 * found once by reflection and cached in constructorRef, so DailyStats fills in the rest. toJson
 * writes all nine keys in a fixed order.
 */
package no.gartetra.app.data.api.models

// GeneratedJsonAdapter för DailyStats.
internal class DailyStatsJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<no.gartetra.app.data.api.models.DailyStats>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to others; a race only means
     * two reflective lookups of equivalent constructors, and the last one written is kept.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<no.gartetra.app.data.api.models.DailyStats>? = null

    /**
     * Each name's index here is both its branch number in fromJson and its bit position in mask0,
     * so index 4, "blocked_total", clears bit 0x10.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "ads_blocked", "trackers_blocked", "threats_blocked", "data_saved_mb",
            "blocked_total", "trackers", "malware", "phishing", "ads",
        )

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "adsBlocked")

    private val doubleAdapter: com.squareup.moshi.JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "dataSavedMb")

    /**
     * Used for the last five keys, which accept JSON null; an explicit null still clears that
     * key's bit, so null reaches DailyStats instead of its default.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "blockedTotalLegacy")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): no.gartetra.app.data.api.models.DailyStats {
        // These start values matter only when the key is read; for an absent key the bit stays set
        // and the synthetic constructor substitutes the default for the argument.
        var adsBlocked = 0
        var trackersBlocked = 0
        var threatsBlocked = 0
        var dataSavedMb = 0.0
        var blockedTotalLegacy: Int? = null
        var trackersLegacy: Int? = null
        var malware: Int? = null
        var phishing: Int? = null
        var adsLegacy: Int? = null
        // En nollad bit betyder att motsvarande fält lästes från JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index and consumes the name, or returns -1 without
            // consuming it; a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // Non-nullable properties reject an explicit JSON null by throwing rather than
                    // falling back to a default.
                    adsBlocked = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("adsBlocked", "ads_blocked", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    trackersBlocked = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("trackersBlocked", "trackers_blocked", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    threatsBlocked = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("threatsBlocked", "threats_blocked", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    dataSavedMb = doubleAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("dataSavedMb", "data_saved_mb", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    blockedTotalLegacy = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    trackersLegacy = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    malware = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    phishing = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    adsLegacy = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                -1 -> {
                    // Okänt fält – hoppa över
                    reader.skipName()
                    // skipName consumes the unmatched name and skipValue the whole value,
                    // including nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with its low nine bits (0x1FF) cleared, meaning all nine keys were present;
        // if only "malware" was missing, bit 0x40 remains set, mask0 is -448, and the reflective
        // path is taken.
        if (mask0 == -512) {
            return no.gartetra.app.data.api.models.DailyStats(
                adsBlocked = adsBlocked,
                trackersBlocked = trackersBlocked,
                threatsBlocked = threatsBlocked,
                dataSavedMb = dataSavedMb,
                blockedTotalLegacy = blockedTotalLegacy,
                trackersLegacy = trackersLegacy,
                malware = malware,
                phishing = phishing,
                adsLegacy = adsLegacy,
            )
        }
        // Saknade fält: den syntetiska konstruktorn låter DailyStats egna standardvärden gälla
        val localConstructor = this.constructorRef
            ?: no.gartetra.app.data.api.models.DailyStats::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot, and mask0 tells the
        // constructor which arguments to replace with defaults.
        return localConstructor.newInstance(
            adsBlocked,
            trackersBlocked,
            threatsBlocked,
            dataSavedMb,
            blockedTotalLegacy,
            trackersLegacy,
            malware,
            phishing,
            adsLegacy,
            mask0,
            null,
        )
    }

    /**
     * Writes every key, nullable ones included, mapping the Kotlin properties back to the same
     * JSON names that fromJson reads.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: no.gartetra.app.data.api.models.DailyStats?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ads_blocked"); intAdapter.toJson(writer, value.adsBlocked)
        writer.name("trackers_blocked"); intAdapter.toJson(writer, value.trackersBlocked)
        writer.name("threats_blocked"); intAdapter.toJson(writer, value.threatsBlocked)
        writer.name("data_saved_mb"); doubleAdapter.toJson(writer, value.dataSavedMb)
        writer.name("blocked_total"); nullableIntAdapter.toJson(writer, value.blockedTotalLegacy)
        writer.name("trackers"); nullableIntAdapter.toJson(writer, value.trackersLegacy)
        writer.name("malware"); nullableIntAdapter.toJson(writer, value.malware)
        writer.name("phishing"); nullableIntAdapter.toJson(writer, value.phishing)
        writer.name("ads"); nullableIntAdapter.toJson(writer, value.adsLegacy)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DailyStats)"
}
