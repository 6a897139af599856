/*
 * Reads and writes TokenRefreshResponse with a required success flag and an optional nested
 * TokenData under data. Parsing of the nested object is handed to the TokenData adapter obtained
 * from Moshi. fromJson changes the mask only when data is read. It picks the plain constructor in
 * that case, and otherwise a cached reflective constructor so that data takes its declared
 * default.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TokenRefreshResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenRefreshResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "success")

    private val nullableTokenDataAdapter: JsonAdapter<TokenData?> = moshi.adapter(TokenData::class.java, emptySet(),
            "data")

    @Volatile
    private var constructorRef: Constructor<TokenRefreshResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TokenRefreshResponse"})"

    override fun fromJson(reader: JsonReader): TokenRefreshResponse {
        // success is not tracked in the mask because it has no default; its absence is caught by
        // missingProperty on both return paths.
        var success: Boolean? = null
        var data: TokenData? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    // There is no null check here, so whatever the nested adapter returns,
                    // including null, is stored.
                    data = nullableTokenDataAdapter.fromJson(reader)
                    // Assigns rather than masks: reading data turns the mask into -3, with only
                    // bit 1 cleared. This is the one value the return test checks for.
                    mask = 0xfffffffd.toInt() // inv(0b10).
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"success":true} leaves the mask at -1, so the reflective constructor gets -1
        // and data falls back to its default null. {"success":true,"data":{...}} gives -3 and uses
        // the plain constructor.
        return if (mask == 0xfffffffd.toInt()) {
            TokenRefreshResponse(
                    success = success ?: throw Util.missingProperty("success", "success", reader),
                    data = data
                    )
        } else {
            val localConstructor: Constructor<TokenRefreshResponse> = this.constructorRef ?:
                    TokenRefreshResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            TokenData::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    success ?: throw Util.missingProperty("success", "success", reader),
                    data,
                    mask,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenRefreshResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableTokenDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
