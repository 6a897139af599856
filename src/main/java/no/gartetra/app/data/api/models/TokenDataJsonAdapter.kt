/*
 * Reads and writes TokenData as a JSON object with the keys token and expires_at. fromJson
 * collects each known key into a nullable local and skips unknown keys. After the object closes,
 * it throws a missing-property error if either key never appeared. toJson writes both keys in a
 * fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TokenDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "expires_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiresAt")

    override fun toString(): String = "GeneratedJsonAdapter(${"TokenData"})"

    override fun fromJson(reader: JsonReader): TokenData {
        var token: String? = null
        var expiresAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws immediately, while a repeated key simply
                    // overwrites the earlier value.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                1 -> {
                    expiresAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expires_at",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field has a default, so the regular constructor is always used, and an absent
        // key is reported by both its property name and its JSON name.
        return TokenData(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("expires_at")
        longAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }
}
