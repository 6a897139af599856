/*
 * Converts ProvidersResponse to and from JSON with Moshi, mapping snake_case keys to properties.
 * fromJson reads the object key by key, hands each value to a typed sub-adapter and clears one bit
 * in a mask per known key. If every key was seen, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef, so that absent properties take their declared defaults. toJson writes all six
 * keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProvidersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProvidersResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
            "period_days", "total_blocks", "providers", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "periodDays")

    private val listOfProviderStatAdapter: JsonAdapter<List<ProviderStat>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProviderStat::class.java),
            emptySet(), "providers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<ProvidersResponse>? = null

    override fun fromJson(reader: JsonReader): ProvidersResponse {
        var success: Boolean = false
        var periodDays: Int = 0
        var totalBlocks: Int = 0
        var providers: List<ProviderStat>? = null
        var error: String? = null
        var message: String? = null
        // Starts with all bits set, and key i clears bit i; e.g. after "success" and "providers"
        // the mask is 0xfffffff6 (bits 0 and 3 cleared).
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "success", "success", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    periodDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "periodDays", "period_days", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    totalBlocks = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalBlocks", "total_blocks", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    providers = listOfProviderStatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providers", "providers", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // error and message accept JSON null, but still clear their bit because the
                    // key was present.
                    error = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has bits 0 to 5 cleared, meaning every one of the six keys appeared and no
        // defaults are needed.
        return if (mask == 0xffffffc0.toInt()) {
            ProvidersResponse(
                success = success,
                periodDays = periodDays,
                totalBlocks = totalBlocks,
                providers = providers as List<ProviderStat>,
                error = error,
                message = message
            )
        } else {
            val localConstructor = this.constructorRef ?: ProvidersResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters still need defaults, and the
            // placeholder values passed in those positions are ignored; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(success, periodDays, totalBlocks, providers, error, message, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: ProvidersResponse?) {
        if (`value_` == null) {
            // Null input is rejected; callers wanting null output must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, `value_`.success)
        writer.name("period_days")
        intAdapter.toJson(writer, `value_`.periodDays)
        writer.name("total_blocks")
        intAdapter.toJson(writer, `value_`.totalBlocks)
        writer.name("providers")
        listOfProviderStatAdapter.toJson(writer, `value_`.providers)
        writer.name("error")
        // Whether a null error or message is actually emitted depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, `value_`.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, `value_`.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(ProvidersResponse)")
    }
}
