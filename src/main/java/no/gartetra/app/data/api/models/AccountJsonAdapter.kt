/*
 * Converts Account to and from JSON through Moshi. The constructor fetches one adapter per value
 * type from the given Moshi, and fromJson and toJson share them with the options table. fromJson
 * collects each recognised key into a local and builds the Account only after the whole object is
 * read, so keys may arrive in any order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [Account].
 */
class AccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Account>() {

    /**
     * The order here must match the when branches in fromJson: selectName returns the position of
     * the matched key, so subscription_type gives 4, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "phone",
        "email",
        "name",
        "subscription_type",
        "subscription_expires",
        "trial_days_remaining",
        "referral_code",
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,  // long primitive (ikke nullable)
            emptySet(),
            "id",
        )

    /**
     * Shared by phone, email and referral_code, so a JSON null for any of the three is stored as
     * null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,               // String nullable (phone/email/referral_code)
            emptySet(),
            "phone",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "trialDaysRemaining",
        )

    /**
     * Reads exactly one JSON object. Fields absent from the input keep their initial values, and a
     * key repeated in the object overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Account {
        reader.beginObject()

        var id: Long? = null
        var phone: String? = null
        var email: String? = null
        var name: String? = null
        var subscriptionType: String? = null
        var subscriptionExpires: String? = null
        // Starts at 0 instead of null, so a missing trial_days_remaining yields 0 rather than a
        // missing-property error.
        var trialDaysRemaining: Int = 0
        var referralCode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> phone = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> subscriptionType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionType", "subscription_type", reader)
                5 -> subscriptionExpires = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionExpires", "subscription_expires", reader)
                6 -> trialDaysRemaining = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("trialDaysRemaining", "trial_days_remaining", reader)
                7 -> referralCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required properties are checked only here, after endObject, so the error names the first
        // one missing in this argument order, id before name.
        return Account(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            phone = phone,
            email = email,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            subscriptionType = subscriptionType
                ?: throw Util.missingProperty("subscriptionType", "subscription_type", reader),
            subscriptionExpires = subscriptionExpires
                ?: throw Util.missingProperty("subscriptionExpires", "subscription_expires", reader),
            trialDaysRemaining = trialDaysRemaining,
            referralCode = referralCode,
        )
    }

    override fun toJson(writer: JsonWriter, value: Account?) {
        if (value == null) {
            // A null Account is rejected here instead of being written as JSON null; to write
            // null, wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("phone")
        // Null fields are passed to the writer too; whether a key with a null value is emitted
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("subscription_type")
        stringAdapter.toJson(writer, value.subscriptionType)
        writer.name("subscription_expires")
        stringAdapter.toJson(writer, value.subscriptionExpires)
        writer.name("trial_days_remaining")
        intAdapter.toJson(writer, value.trialDaysRemaining)
        writer.name("referral_code")
        nullableStringAdapter.toJson(writer, value.referralCode)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Account").append(")")
    }
}
