/*
 * Converts between JSON objects and EventTypeCounts through a hand-written Moshi adapter. fromJson
 * walks the object once. It matches each name against the options table by index and decodes the
 * value into a local counter through one shared Int adapter. Names it does not match are skipped
 * together with their values. When the object closes, the counters build a single EventTypeCounts.
 * toJson writes the same nine names in the same order, so an object that is decoded and written
 * back carries every field even if some were absent on input.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [EventTypeCounts].
 *
 * Fields missing from the JSON keep their default value of 0.
 */
class EventTypeCountsJsonAdapter(moshi: Moshi) : JsonAdapter<EventTypeCounts>() {

    /**
     * selectName returns each name's position in this table, so the when branches in fromJson must
     * follow this exact order; inserting a name in the middle shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ad_blocked",
        "tracker_blocked",
        "malware_blocked",
        "phishing_blocked",
        "cryptominer_blocked",
        "service_blocked",
        "parental_block",
        "threat_intel_blocked",
        "dns_blocked"
    )

    /**
     * One Int adapter decodes and encodes all nine fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "adBlocked")

    /** Read the wire shape into the data class. */
    @Suppress("DuplicatedCode")
    override fun fromJson(reader: JsonReader): EventTypeCounts {
        // A repeated name overwrites its counter, so the last value in the object wins.
        var adBlocked: Int       = 0
        var trackerBlocked: Int  = 0
        var malwareBlocked: Int  = 0
        var phishingBlocked: Int = 0
        var cryptoBlocked: Int   = 0
        var serviceBlocked: Int  = 0
        var parentalBlock: Int   = 0
        var threatIntelBlocked: Int = 0
        var dnsBlocked: Int      = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any counter throws instead of falling back to 0, and a
                // non-numeric value fails inside the Int adapter.
                0    -> adBlocked       = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adBlocked", "ad_blocked", reader)
                1    -> trackerBlocked  = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackerBlocked", "tracker_blocked", reader)
                2    -> malwareBlocked  = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("malwareBlocked", "malware_blocked", reader)
                3    -> phishingBlocked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phishingBlocked", "phishing_blocked", reader)
                // The local is named cryptoBlocked, but it feeds cryptominerBlocked at
                // construction.
                4    -> cryptoBlocked   = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cryptominerBlocked", "cryptominer_blocked", reader)
                5    -> serviceBlocked  = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceBlocked", "service_blocked", reader)
                6    -> parentalBlock   = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentalBlock", "parental_block", reader)
                7    -> threatIntelBlocked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threatIntelBlocked", "threat_intel_blocked", reader)
                8    -> dnsBlocked      = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dnsBlocked", "dns_blocked", reader)
                -1   -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace and leaves the reader positioned after this object for any
        // caller that keeps reading.
        reader.endObject()

        return EventTypeCounts(
            adBlocked           = adBlocked,
            trackerBlocked      = trackerBlocked,
            malwareBlocked      = malwareBlocked,
            phishingBlocked     = phishingBlocked,
            cryptominerBlocked  = cryptoBlocked,
            serviceBlocked      = serviceBlocked,
            parentalBlock       = parentalBlock,
            threatIntelBlocked  = threatIntelBlocked,
            dnsBlocked          = dnsBlocked,
        )
    }

    /**
     * Writes every field, zeros included, in the order of the options table.
     */
    override fun toJson(writer: JsonWriter, value_: EventTypeCounts?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ad_blocked");               intAdapter.toJson(writer, value_.adBlocked)
        writer.name("tracker_blocked");          intAdapter.toJson(writer, value_.trackerBlocked)
        writer.name("malware_blocked");          intAdapter.toJson(writer, value_.malwareBlocked)
        writer.name("phishing_blocked");         intAdapter.toJson(writer, value_.phishingBlocked)
        writer.name("cryptominer_blocked");      intAdapter.toJson(writer, value_.cryptominerBlocked)
        writer.name("service_blocked");          intAdapter.toJson(writer, value_.serviceBlocked)
        writer.name("parental_block");           intAdapter.toJson(writer, value_.parentalBlock)
        writer.name("threat_intel_blocked");     intAdapter.toJson(writer, value_.threatIntelBlocked)
        writer.name("dns_blocked");              intAdapter.toJson(writer, value_.dnsBlocked)
        writer.endObject()
    }

    /**
     * This is only a label for debugging and logs and plays no part in encoding.
     */
    override fun toString(): String = "GeneratedJsonAdapter(EventTypeCounts)"
}
