/*
 * Converts AllTimeStats to and from a flat JSON object of six numeric counters. Every parameter
 * has a default, so no key is required. Each key that is read clears its bit in mask0, and
 * fromJson calls the plain constructor only when all six were read. Otherwise it passes the mask
 * to a cached reflected synthetic constructor, which uses the class default wherever a bit is
 * still set. toJson always writes all six keys in declaration order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllTimeStatsJsonAdapter(moshi: Moshi) : JsonAdapter<AllTimeStats>() {
    private val options: JsonReader.Options = JsonReader.Options.of("blocked_total", "connection_time_minutes", "ads_blocked", "trackers_blocked", "threats_blocked", "data_saved_mb")

    /**
     * Shared by the four Int fields; the Long and Double fields get their own adapters.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "blockedTotal")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "connectionTimeMinutes")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "dataSavedMb")

    @Volatile
    private var constructorRef: Constructor<AllTimeStats>? = null

    override fun fromJson(reader: JsonReader): AllTimeStats {
        // Locals start at zero rather than null, so the casts on the fast path and the primitive
        // slots of the reflected constructor never see null. The constructor ignores the value in
        // any slot whose bit is still set.
        var blockedTotal: Int? = 0
        var connectionTimeMinutes: Long? = 0L
        var dataSavedMb: Double? = 0.0
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        // This chain only copies the zero from blockedTotal, since nothing has been read yet.
        var adsBlocked: Int? = blockedTotal
        var trackersBlocked: Int? = adsBlocked
        var threatsBlocked: Int? = trackersBlocked
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    blockedTotal = intAdapter.fromJson(reader)
                    // Keys may be absent, but an explicit JSON null is rejected for every field.
                    if (blockedTotal == null) {
                        throw Util.unexpectedNull("blockedTotal", "blocked_total", reader)
                    }
                    // Bits 0 to 5 follow parameter order: blocked_total is bit 0 and data_saved_mb
                    // is bit 5.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    connectionTimeMinutes = longAdapter.fromJson(reader)
                    if (connectionTimeMinutes == null) {
                        throw Util.unexpectedNull("connectionTimeMinutes", "connection_time_minutes", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    adsBlocked = intAdapter.fromJson(reader)
                    if (adsBlocked == null) {
                        throw Util.unexpectedNull("adsBlocked", "ads_blocked", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    trackersBlocked = intAdapter.fromJson(reader)
                    if (trackersBlocked == null) {
                        throw Util.unexpectedNull("trackersBlocked", "trackers_blocked", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    threatsBlocked = intAdapter.fromJson(reader)
                    if (threatsBlocked == null) {
                        throw Util.unexpectedNull("threatsBlocked", "threats_blocked", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    dataSavedMb = doubleAdapter.fromJson(reader)
                    if (dataSavedMb == null) {
                        throw Util.unexpectedNull("dataSavedMb", "data_saved_mb", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so every key was present. Example: an object
        // holding only blocked_total and data_saved_mb leaves -1 and ~1 and ~32 = -34. The
        // reflective path then runs, and the four middle counters take their defaults.
        if (mask0 == -64) {
            return AllTimeStats(
                      blockedTotal as Int,
                      connectionTimeMinutes as Long,
                      adsBlocked as Int,
                      trackersBlocked as Int,
                      threatsBlocked as Int,
                      dataSavedMb as Double
            )
        }
        // No missingProperty checks follow because every parameter has a default; an empty object
        // yields mask -1 and all six defaults.
        var localRef = constructorRef
        if (localRef == null) {
            // The signature is the six parameters, an Int mask and the marker type; newInstance
            // passes null for the marker.
            localRef = AllTimeStats::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localRef
        }
        return localRef.newInstance(
                blockedTotal,
                connectionTimeMinutes,
                adsBlocked,
                trackersBlocked,
                threatsBlocked,
                dataSavedMb,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AllTimeStats?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("blocked_total")
        intAdapter.toJson(writer, value.blockedTotal)
        writer.name("connection_time_minutes")
        longAdapter.toJson(writer, value.connectionTimeMinutes)
        writer.name("ads_blocked")
        intAdapter.toJson(writer, value.adsBlocked)
        writer.name("trackers_blocked")
        intAdapter.toJson(writer, value.trackersBlocked)
        writer.name("threats_blocked")
        intAdapter.toJson(writer, value.threatsBlocked)
        writer.name("data_saved_mb")
        doubleAdapter.toJson(writer, value.dataSavedMb)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AllTimeStats)"
    }
}
