/*
 * Reads and writes UserInfoData as a JSON object through Moshi. fromJson walks the keys, parses
 * each known one with a shared primitive adapter and records in a bit mask which defaulted keys
 * appeared. It then calls the primary constructor directly, or, when a default is needed, the
 * Kotlin synthetic defaults constructor, found by reflection and cached. toJson writes all six
 * keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserInfoData>() {
    /**
     * Key order here fixes the indices selectName returns, which the when branches below rely on;
     * reorder both together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "email",
            "name",
            "created_at",
            "device_count",
            "is_active",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    @Volatile
    private var constructorRef: Constructor<UserInfoData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserInfoData)"

    override fun fromJson(reader: JsonReader): UserInfoData {
        var id: Int? = null
        var email: String? = null
        var name: String? = null
        var createdAt: String? = null
        // Placeholders for the defaulted fields; when their key is absent the mask bit stays set
        // and the defaults constructor substitutes the declared default, so these values are then
        // ignored.
        var deviceCount: Int? = 0
        var isActive: Boolean? = false
        // Starts with every bit set; bit 0x10 marks deviceCount (parameter 4) and 0x20 marks
        // isActive (parameter 5) as still needing their default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field throws here, while an absent key is only
                    // reported after the loop; a repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    createdAt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                }
                4 -> {
                    deviceCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCount", "device_count", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isActive =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "is_active", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("LocalVariableName")
        val _id = id
        // -49 is -1 with 0x10 and 0x20 cleared: both defaulted keys were present, so no default is
        // needed and the plain constructor is called.
        if (mask0 == -49) {
            if (_id == null) throw Util.missingProperty("id", "id", reader)
            return UserInfoData(
                id = _id,
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                createdAt =
                    createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                deviceCount = deviceCount!!,
                isActive = isActive!!,
            )
        } else {
            // Example: JSON with only device_count gives mask0 -17, so this path runs and the
            // still-set 0x20 bit makes isActive take its declared default true.
            @Suppress("RemoveRedundantQualifierName")
            val localConstructor =
                this.constructorRef ?: UserInfoData::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            if (_id == null) throw Util.missingProperty("id", "id", reader)
            return localConstructor.newInstance(
                _id,
                email ?: throw Util.missingProperty("email", "email", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                deviceCount,
                isActive,
                mask0,
                /* DefaultConstructorMarker= */
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserInfoData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, so defaulted values are emitted explicitly even if they were
        // absent on read.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("device_count")
        intAdapter.toJson(writer, value_.deviceCount)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.endObject()
    }
}
