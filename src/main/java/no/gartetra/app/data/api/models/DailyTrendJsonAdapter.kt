/*
 * Converts DailyTrend to and from a JSON object with a required "date" string and seven integer
 * counters. fromJson collects values in locals while walking the object, skipping unknown keys,
 * then calls the DailyTrend constructor directly. Because the locals start at 0, which is each
 * counter's default in DailyTrend, absent counters need no bit mask or reflective constructor.
 * toJson writes all eight keys in the same order as options.
 */
package no.gartetra.app.data.api.models

// GeneratedJsonAdapter för DailyTrend.
internal class DailyTrendJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<no.gartetra.app.data.api.models.DailyTrend>() {
    /**
     * Order matters: each name's index selects the branch in fromJson, so inserting a name shifts
     * every later branch.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "date", "total", "ad_blocked", "tracker_blocked",
            "malware_blocked", "phishing_blocked", "cryptominer_blocked", "service_blocked",
        )

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): no.gartetra.app.data.api.models.DailyTrend {
        // Nullable only so that a missing "date" can be detected after the loop; the other locals
        // already hold their final defaults from the start.
        var date: String? = null
        var total = 0
        var adBlocked = 0
        var trackerBlocked = 0
        var malwareBlocked = 0
        var phishingBlocked = 0
        var cryptominerBlocked = 0
        var serviceBlocked = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any key, counters included, throws instead of leaving the
                // default in place; a repeated key keeps its last value.
                0 -> date = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("date", "date", reader)

                1 -> total = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("total", "total", reader)

                2 -> adBlocked = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("adBlocked", "ad_blocked", reader)

                3 -> trackerBlocked = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("trackerBlocked", "tracker_blocked", reader)

                4 -> malwareBlocked = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("malwareBlocked", "malware_blocked", reader)

                5 -> phishingBlocked = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("phishingBlocked", "phishing_blocked", reader)

                6 -> cryptominerBlocked = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("cryptominerBlocked", "cryptominer_blocked", reader)

                7 -> serviceBlocked = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("serviceBlocked", "service_blocked", reader)

                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Given {"total": 5} alone, the loop sets total to 5, date stays null and missingProperty
        // throws; given {"date": "x"} alone, every counter is 0.
        return no.gartetra.app.data.api.models.DailyTrend(
            date = date ?: throw com.squareup.moshi.internal.Util.missingProperty("date", "date", reader),
            total = total,
            adBlocked = adBlocked,
            trackerBlocked = trackerBlocked,
            malwareBlocked = malwareBlocked,
            phishingBlocked = phishingBlocked,
            cryptominerBlocked = cryptominerBlocked,
            serviceBlocked = serviceBlocked,
        )
    }

    /**
     * Uses the same key names as fromJson, so reading the output back yields an equal DailyTrend.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: no.gartetra.app.data.api.models.DailyTrend?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("date"); stringAdapter.toJson(writer, value.date)
        writer.name("total"); intAdapter.toJson(writer, value.total)
        writer.name("ad_blocked"); intAdapter.toJson(writer, value.adBlocked)
        writer.name("tracker_blocked"); intAdapter.toJson(writer, value.trackerBlocked)
        writer.name("malware_blocked"); intAdapter.toJson(writer, value.malwareBlocked)
        writer.name("phishing_blocked"); intAdapter.toJson(writer, value.phishingBlocked)
        writer.name("cryptominer_blocked"); intAdapter.toJson(writer, value.cryptominerBlocked)
        writer.name("service_blocked"); intAdapter.toJson(writer, value.serviceBlocked)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DailyTrend)"
}
