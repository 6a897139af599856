/*
 * Converts PurchaseVerifyData to and from JSON with Moshi. fromJson collects values by key and
 * tracks the optional keys in a mask. When all three optional keys appear, it uses the primary
 * constructor. Otherwise it uses a cached reflective default-argument constructor that fills
 * absent optional fields with null. The required verified flag throws if it is missing on either
 * path.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseVerifyDataJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseVerifyData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verified",
            "subscription_type", "expires_at", "order_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "verified")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subscriptionType")

    @Volatile
    private var constructorRef: Constructor<PurchaseVerifyData>? = null

    override fun fromJson(reader: JsonReader): PurchaseVerifyData {
        // Kept nullable so that a missing key can be told apart from false, and given no mask bit
        // because it has no default.
        var verified: Boolean? = null
        var subscriptionType: String? = null
        var expiresAt: String? = null
        var orderId: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for verified throws immediately; a missing key is caught later
                    // by missingProperty.
                    verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "verified", "verified", reader)
                }
                1 -> {
                    subscriptionType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Bit 0 is never cleared, so a complete object yields 0xfffffff1 (bits 1 to 3 cleared);
        // e.g. {"verified":true} alone leaves the mask at -1 and takes the constructor path.
        return if (mask == 0xfffffff1.toInt()) {
            PurchaseVerifyData(
                verified = verified ?: throw Util.missingProperty("verified", "verified",
                        reader),
                subscriptionType = subscriptionType,
                expiresAt = expiresAt,
                orderId = orderId
            )
        } else {
            // The reflective lookup runs only on the first partial object and is then reused from
            // constructorRef.
            val localConstructor = this.constructorRef ?: PurchaseVerifyData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask makes subscriptionType, expiresAt and orderId fall back to their null
            // defaults wherever their bits are still set.
            localConstructor.newInstance(verified ?: throw Util.missingProperty("verified", "verified",
                    reader), subscriptionType, expiresAt, orderId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: PurchaseVerifyData?) {
        if (`value_` == null) {
            // Null input is rejected; callers wanting null output must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verified")
        booleanAdapter.toJson(writer, `value_`.verified)
        writer.name("subscription_type")
        // The three optional strings are written even when null, subject to the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, `value_`.subscriptionType)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, `value_`.expiresAt)
        writer.name("order_id")
        nullableStringAdapter.toJson(writer, `value_`.orderId)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(PurchaseVerifyData)")
    }
}
