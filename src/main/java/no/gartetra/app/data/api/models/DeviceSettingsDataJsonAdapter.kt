/*
 * Converts DeviceSettingsData to and from a JSON object with five keys. token is required and
 * non-null. safe_search, safe_youtube, dns_profile and updated_at each clear one bit in mask when
 * present, so absent ones can fall back to the class defaults. One String adapter serves token and
 * dns_profile, one Boolean adapter serves both flags, and a nullable String adapter serves
 * updated_at. When every optional key was read, the primary constructor is called directly.
 * Otherwise a default-arguments constructor, found by reflection and cached in constructorRef,
 * receives the mask. toJson writes all five keys in declaration order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DeviceSettingsDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSettingsData>() {
    /**
     * Indexes 0 to 4 returned by selectName follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token",
        "safe_search", "safe_youtube", "dns_profile", "updated_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "token")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "safeSearch")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "updatedAt")

    /**
     * Volatile cache for the reflective constructor, filled on the first decode that lacks an
     * optional key.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceSettingsData>? = null

    override fun fromJson(reader: JsonReader): DeviceSettingsData {
        var token: String? = null
        // These false and null starting values are placeholders: when a key is absent its bit
        // stays set, and the constructor uses the default instead.
        var safeSearch: Boolean = false
        var safeYoutube: Boolean = false
        var dnsProfile: String? = null
        var updatedAt: String? = null
        // Bits 1 to 4 track safe_search, safe_youtube, dns_profile and updated_at; token has no
        // bit and must appear.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for token throws here, while an absent token throws later
                // as a missing property.
                0 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token", reader)
                1 -> {
                    safeSearch = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("safeSearch",
                            "safe_search", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    safeYoutube = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("safeYoutube",
                            "safe_youtube", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // dns_profile is non-null, so an explicit JSON null throws even though an
                    // absent key would get the default.
                    dnsProfile = stringAdapter.fromJson(reader) ?: throw unexpectedNull("dnsProfile",
                            "dns_profile", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // Unlike dns_profile, a JSON null for updated_at is accepted and counts as
                    // present.
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE1 is -1 with bits 1 to 4 cleared, so dnsProfile was read as non-null and the
        // cast below holds. Example: {"token":"t","safe_search":true} gives mask 0xFFFFFFFD and
        // takes the reflective path, where safeYoutube, dnsProfile and updatedAt use their
        // defaults.
        if (mask == 0xFFFFFFE1.toInt()) {
            return DeviceSettingsData(
                token = token ?: throw missingProperty("token", "token", reader),
                safeSearch = safeSearch,
                safeYoutube = safeYoutube,
                dnsProfile = dnsProfile as String,
                updatedAt = updatedAt
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
                    ?: DeviceSettingsData::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the signature looked up above: the five properties, then the mask,
            // then null for the marker.
            return localConstructorRef.newInstance(
                token ?: throw missingProperty("token", "token", reader),
                safeSearch,
                safeYoutube,
                dnsProfile,
                updatedAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceSettingsData?) {
        if (value_ == null) {
            // Null is rejected; callers that need JSON null must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)

        writer.name("safe_search")
        booleanAdapter.toJson(writer, value_.safeSearch)

        writer.name("safe_youtube")
        booleanAdapter.toJson(writer, value_.safeYoutube)

        writer.name("dns_profile")
        stringAdapter.toJson(writer, value_.dnsProfile)

        writer.name("updated_at")
        // A null updatedAt becomes JSON null, and the writer's serializeNulls setting decides
        // whether the key is kept.
        nullableStringAdapter.toJson(writer, value_.updatedAt)

        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of "GeneratedJsonAdapter(DeviceSettingsData)": 21 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("DeviceSettingsData").append(')') }
}
