/*
 * Converts UserSharesData to and from a JSON object keyed by the snake_case names in options.
 * fromJson accepts keys in any order, sends each one by its index in options to a delegate adapter
 * obtained from the Moshi instance, and records in mask0 which defaulted fields were absent. When
 * all four defaulted fields arrive, it calls the primary constructor; otherwise it calls Kotlin's
 * synthetic defaults constructor, which it finds by reflection and keeps in constructorRef. toJson
 * always writes all six keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UserSharesDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserSharesData>() {
  /**
   * The position of each key here is the index selectName returns, and it equals the field's
   * parameter position in the constructor.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "user_email",
      "samba_username",
      "share_count",
      "shares",
      "vpn_required",
      "vpn_note",
  )

  /**
   * One instance serves user_email, samba_username and vpn_note.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userEmail")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "shareCount")

  private val listOfShareInfoAdapter: JsonAdapter<List<ShareInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShareInfo::class.java), emptySet(),
      "shares")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "vpnRequired")

  /**
   * Filled by the first reflective lookup and reused afterwards; volatile so a reference stored by
   * one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<UserSharesData>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserSharesData").append(')') }

  public override fun fromJson(reader: JsonReader): UserSharesData {
    var userEmail: String? = null
    var sambaUsername: String? = null
    var shareCount: Int? = 0
    var shares: List<ShareInfo>? = null
    var vpnRequired: Boolean? = false
    var vpnNote: String? = null
    // Bit n stays set while constructor parameter n still needs its declared default; only bits 2
    // to 5 are ever cleared, because userEmail and sambaUsername have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws unexpectedNull here, while a missing key throws
          // missingProperty only after the loop.
          userEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userEmail",
              "user_email", reader)
        }
        1 -> {
          sambaUsername = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sambaUsername",
              "samba_username", reader)
        }
        2 -> {
          shareCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareCount",
              "share_count", reader)
          // Clears bit 2 (value 4) to mark shareCount as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          shares = listOfShareInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shares",
              "shares", reader)
          mask0 = mask0 and -9
        }
        4 -> {
          vpnRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vpnRequired",
              "vpn_required", reader)
          mask0 = mask0 and -17
        }
        5 -> {
          vpnNote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vpnNote",
              "vpn_note", reader)
          mask0 = mask0 and -33
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared (4 + 8 + 16 + 32 = 60), so every defaulted field
    // was read and the !! operands are non-null.
    if (mask0 == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserSharesData(
          userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user_email", reader),
          sambaUsername = sambaUsername ?: throw Util.missingProperty("sambaUsername",
              "samba_username", reader),
          shareCount = shareCount!!,
          shares = shares!!,
          vpnRequired = vpnRequired!!,
          vpnNote = vpnNote!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UserSharesData> = this.constructorRef ?:
          UserSharesData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For each set bit, the defaults constructor ignores the passed value and uses the declared
      // default. For example, JSON with only user_email, samba_username and share_count leaves
      // mask0 at 0xfffffffb, so shares becomes an empty list, vpnRequired becomes true rather than
      // the local false, and vpnNote becomes empty; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          userEmail ?: throw Util.missingProperty("userEmail", "user_email", reader),
          sambaUsername ?: throw Util.missingProperty("sambaUsername", "samba_username", reader),
          shareCount,
          shares,
          vpnRequired,
          vpnNote,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserSharesData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_email")
    stringAdapter.toJson(writer, value_.userEmail)
    writer.name("samba_username")
    stringAdapter.toJson(writer, value_.sambaUsername)
    writer.name("share_count")
    intAdapter.toJson(writer, value_.shareCount)
    writer.name("shares")
    listOfShareInfoAdapter.toJson(writer, value_.shares)
    writer.name("vpn_required")
    booleanAdapter.toJson(writer, value_.vpnRequired)
    writer.name("vpn_note")
    stringAdapter.toJson(writer, value_.vpnNote)
    writer.endObject()
  }
}
