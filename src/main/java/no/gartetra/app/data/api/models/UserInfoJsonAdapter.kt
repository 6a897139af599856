/*
 * Reads and writes UserInfo as JSON with a required email and a nullable name. fromJson records in
 * a mask whether the name key appeared; if it did, the constructor is called directly, otherwise a
 * reflective defaults constructor is looked up once, cached and called so the class's own default
 * for name applies.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Separate nullable adapter for name, so JSON null is accepted here, while the email adapter's
     * result is checked for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserInfo)"

    override fun fromJson(reader: JsonReader): UserInfo {
        var email: String? = null
        var name: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // -3 clears bit 1 (the name parameter); the bit is cleared even for an
                    // explicit JSON null, which therefore stays null instead of taking the
                    // default.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means name appeared; an absent email still throws missingProperty on either path.
        if (mask0 == -3) {
            return UserInfo(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name,
            )
        } else {
            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<UserInfo> =
                this.constructorRef ?: UserInfo::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // Example: {"email":"a"} leaves mask0 at -1, so bit 1 tells the constructor to use the
            // default for name.
            return localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                name,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
