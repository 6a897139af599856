/*
 * Reads and writes the JSON form of User through Moshi. fromJson collects the keys in any order,
 * marks in a bit mask whether phone and email appeared, and then builds User directly or through a
 * reflective default-argument constructor. toJson writes name, phone and email in that fixed
 * order, using the same child adapters.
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

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "phone", "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phone")

  @Volatile
  private var constructorRef: Constructor<User>? = null

  override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("User").append(')') }
  override fun fromJson(reader: JsonReader): User {
    var name: String? = null
    var phone: String? = null
    var email: String? = null
    // All bits start set. Reading phone clears bit 1 (value 2) and reading email clears bit 2
    // (value 4), even when the value is JSON null, so an explicit null is kept instead of being
    // replaced by a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for name fails at once; a name key that never appears fails only after the
          // object has been read.
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        1 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is -7, which means both optional keys were present.
    if (mask0 == -7) {
      return User(
        name = name ?: throw missingProperty(
          "name",
          "name",
          reader
        ),
        phone = phone,
        email = email
      )
    } else {
      // For example, JSON with only name and phone gives mask0 = -3, and the still-set bit 2 makes
      // the constructor use email's declared default. The constructor is looked up on first need
      // and cached, and concurrent first calls may each look it up.
      val localConstructor: Constructor<User> = constructorRef
        ?: User::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
      return localConstructor.newInstance(
        name ?: throw missingProperty(
        "name",
        "name",
        reader
      ),
        phone,
        email,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
