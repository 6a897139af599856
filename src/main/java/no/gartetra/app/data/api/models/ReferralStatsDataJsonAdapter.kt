/*
 * Converts ReferralStatsData to and from a JSON object with seven snake_case keys through Moshi.
 * fromJson matches each key against the options table by index. It reads the six ints through one
 * shared int adapter and the referral list through a list adapter, and records which keys were
 * seen in a bit mask. When every key was read it calls the primary constructor. Otherwise it hands
 * the mask to Kotlin's default-argument constructor, which is found once by reflection and then
 * cached. toJson writes the same keys in the same order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatsDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralStatsData>() {

    /**
     * Cached default-argument constructor. It is volatile so a lookup stored by one thread is seen
     * by others, and a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReferralStatsData>? = null

    /**
     * The order here fixes the indices that selectName returns in fromJson and must match the when
     * branches; for example, index 4 is free_days_earned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "total_referrals",
        "successful_referrals",
        "pending_referrals",
        "bonus_days_earned",
        "free_days_earned",
        "pending_rewards",
        "referrals",
    )

    /**
     * One adapter serves all six Int properties, though it is created with the first property's
     * name.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalReferrals")

    /**
     * Adapter typed as List<ReferralEntry>. Unlike the ints, a JSON null here is stored rather
     * than rejected.
     */
    private val nullableListOfReferralEntryAdapter: JsonAdapter<List<ReferralEntry>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ReferralEntry::class.java,
            ),
            emptySet(),
            "referrals",
        )

    override fun fromJson(reader: JsonReader): ReferralStatsData {
        // These zeros only seed fields that may go unread; for an unread field the mask bit stays
        // set and the default constructor ignores the value passed.
        var totalReferrals = 0
        var successfulReferrals = 0
        var pendingReferrals = 0
        var bonusDaysEarned = 0
        var freeDaysEarnedLegacy = 0
        var pendingRewards = 0
        var referrals: List<ReferralEntry>? = null

        // Each field read clears its bit; set bits tell the default constructor which defaults to apply.
        var mask0 = -1

        reader.beginObject()
        // A repeated key simply overwrites the earlier value, and its mask bit is already clear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalReferrals = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalReferrals", "total_referrals", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    successfulReferrals = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("successfulReferrals", "successful_referrals", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    pendingReferrals = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pendingReferrals", "pending_referrals", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bonusDaysEarned = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bonusDaysEarned", "bonus_days_earned", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // The free_days_earned key lands in freeDaysEarnedLegacy, and toJson writes it
                    // back under the same key.
                    freeDaysEarnedLegacy = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freeDaysEarnedLegacy", "free_days_earned", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    pendingRewards = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pendingRewards", "pending_rewards", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // An explicit JSON null still clears bit 0x40, so the constructor uses the
                    // passed null rather than any default.
                    referrals = nullableListOfReferralEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown field: skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All seven fields were present.
        if (mask0 == -128) {
            // -1 with bits 0x1 through 0x40 cleared is -128. If only referrals were missing, the
            // mask would be -64 and control would fall through to the reflective path.
            return ReferralStatsData(
                totalReferrals = totalReferrals,
                successfulReferrals = successfulReferrals,
                pendingReferrals = pendingReferrals,
                bonusDaysEarned = bonusDaysEarned,
                freeDaysEarnedLegacy = freeDaysEarnedLegacy,
                pendingRewards = pendingRewards,
                referrals = referrals,
            )
        }
        // Looks up the synthetic constructor, whose parameters are the seven properties, then an
        // Int mask, then the marker type. The result is cached in constructorRef.
        val localConstructor: Constructor<ReferralStatsData> = this.constructorRef
            ?: ReferralStatsData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Passing mask0 as the mask and null for the marker makes each still-set bit substitute
        // the property's declared default.
        return localConstructor.newInstance(
            totalReferrals,
            successfulReferrals,
            pendingReferrals,
            bonusDaysEarned,
            freeDaysEarnedLegacy,
            pendingRewards,
            referrals,
            mask0,
            null,
        )
    }

    /**
     * Writes all seven keys in options order. A null value is rejected up front unless the adapter
     * is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ReferralStatsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_referrals")
        intAdapter.toJson(writer, value.totalReferrals)
        writer.name("successful_referrals")
        intAdapter.toJson(writer, value.successfulReferrals)
        writer.name("pending_referrals")
        intAdapter.toJson(writer, value.pendingReferrals)
        writer.name("bonus_days_earned")
        intAdapter.toJson(writer, value.bonusDaysEarned)
        writer.name("free_days_earned")
        intAdapter.toJson(writer, value.freeDaysEarnedLegacy)
        writer.name("pending_rewards")
        intAdapter.toJson(writer, value.pendingRewards)
        writer.name("referrals")
        nullableListOfReferralEntryAdapter.toJson(writer, value.referrals)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReferralStatsData)"
}
