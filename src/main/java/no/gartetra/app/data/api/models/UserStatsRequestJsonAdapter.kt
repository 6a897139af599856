/*
 * Reads and writes UserStatsRequest as a JSON object with email and period, using one String
 * adapter for both values. fromJson clears bit 1 of a mask when period is present. If period never
 * appears, a reflectively found defaults constructor, cached in constructorRef, builds the object
 * so the data class default "week" applies. email is required on both paths.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserStatsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "period")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<UserStatsRequest>? = null

    override fun fromJson(reader: JsonReader): UserStatsRequest? {
        var email: String? = null
        var period: String? = null
        // Bit 1 stands for period. Example: with period read, -1 AND 2.inv() leaves 0xfffffffd,
        // equal to 2.inv(), selecting the direct constructor; a body holding only email leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for either key throws, whereas an absent email only fails after
                // endObject.
                0 -> email = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email", "email", reader)
                1 -> {
                    period =
                            stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("period", "period", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 2.inv()) {
        return UserStatsRequest (if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        } else {
            email
        }!!,
                    period as String)!!
        } else {
            val localConstructor: Constructor<UserStatsRequest> = this.constructorRef
                    ?: UserStatsRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // period is null here, and the set bit 1 in mask0 makes the constructor substitute its
            // default; the trailing null fills the marker parameter.
            return localConstructor.newInstance( if (email == null) {
                throw Util.missingProperty("email", "email", reader)
            } else {
                email
            }, period, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserStatsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("period")
        stringAdapter.toJson(writer, value_.period)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserStatsRequest").append(')')
    }
}
