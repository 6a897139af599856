/*
 * Converts ReferralStatsResponse to and from JSON through Moshi, with a required success flag and
 * an optional data object. fromJson reads the two keys and throws if success never appeared. It
 * builds the result directly when data was read, or through the cached default-argument
 * constructor when it was not, so the declared default of null applies.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralStatsResponse>() {

    @Volatile
    private var constructorRef: Constructor<ReferralStatsResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableReferralStatsDataAdapter: JsonAdapter<ReferralStatsData?> =
        moshi.adapter(ReferralStatsData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ReferralStatsResponse {
        // Nullable so an absent success key can be detected and reported by missingProperty. Since
        // success has no default, it needs no mask bit.
        var success: Boolean? = null
        var data: ReferralStatsData? = null
        // Bit 1 is cleared once "data" has been read; otherwise its default applies.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    data = nullableReferralStatsDataAdapter.fromJson(reader)
                    // Assigning -3 outright has the same effect as clearing bit 1, because data is
                    // the only tracked property.
                    mask0 = -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"success":true} the mask stays -1, so the reflective path runs and data takes its
        // default of null.
        if (mask0 == -3) {
            return ReferralStatsResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
            )
        }
        // The signature is Boolean, ReferralStatsData, the Int mask, then the marker type.
        val localConstructor: Constructor<ReferralStatsResponse> = this.constructorRef
            ?: ReferralStatsResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                ReferralStatsData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            data,
            mask0,
            null,
        )
    }

    /**
     * Always writes both keys, success first.
     */
    override fun toJson(writer: JsonWriter, value: ReferralStatsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("data")
        nullableReferralStatsDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReferralStatsResponse)"
}
