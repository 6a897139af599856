/*
 * Converts PurchaseVerifyRequest to and from JSON with Moshi. Neither property has a default, so
 * fromJson needs no mask or reflective constructor. It collects both strings, skips unknown keys
 * and always calls the primary constructor. A null value throws while reading, and a missing key
 * throws at construction.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseVerifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseVerifyRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchase_token",
            "product_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "purchaseToken")

    override fun fromJson(reader: JsonReader): PurchaseVerifyRequest {
        // Nullable locals record whether each key was seen, since the class itself has no
        // defaults.
        var purchaseToken: String? = null
        var productId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one; a JSON null throws
                // immediately.
                0 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchaseToken", "purchase_token", reader)
                1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productId", "product_id", reader)
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty, naming both the property and its JSON key.
        return PurchaseVerifyRequest(
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
                    "purchase_token", reader),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value_`: PurchaseVerifyRequest?) {
        if (`value_` == null) {
            // Null input is rejected; callers wanting null output must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase_token")
        stringAdapter.toJson(writer, `value_`.purchaseToken)
        writer.name("product_id")
        stringAdapter.toJson(writer, `value_`.productId)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(PurchaseVerifyRequest)")
    }
}
