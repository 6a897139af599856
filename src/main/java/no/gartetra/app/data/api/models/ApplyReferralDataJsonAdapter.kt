/*
 * Reads and writes ApplyReferralData as a JSON object with five keys, each of them optional.
 * fromJson reads each present key through the int or nullable-string adapter and clears that key's
 * bit in mask0. It calls the constructor directly only when all five were seen, and otherwise a
 * cached reflective constructor that fills in the rest with defaults. toJson writes all five names
 * in declaration order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApplyReferralDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApplyReferralData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bonus_days", "reward_amount",
      "new_expiry", "message", "reward_type")

  /**
   * Shared by bonus_days and reward_amount, and both reject an explicit JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bonusDays")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "newExpiry")

  @Volatile
  private var constructorRef: Constructor<ApplyReferralData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApplyReferralData)"

  override fun fromJson(reader: JsonReader): ApplyReferralData {
    // The two ints start at 0 instead of null, so the casts to Int below hold even when the key
    // was absent.
    var bonusDays: Int? = 0
    var rewardAmountLegacy: Int? = 0
    var newExpiry: String? = null
    var message: String? = null
    var rewardType: String? = null
    // Bit i is cleared when the key at options index i is read, which gives bits 0 through 4 for
    // the five keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bonusDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusDays",
              "bonus_days", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          rewardAmountLegacy = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rewardAmountLegacy", "reward_amount", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          newExpiry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          rewardType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, so every key was present; a body with only
    // bonus_days and message leaves mask0 at 0xfffffff6 and goes reflective.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApplyReferralData(
          bonusDays = bonusDays as Int,
          rewardAmountLegacy = rewardAmountLegacy as Int,
          newExpiry = newExpiry,
          message = message,
          rewardType = rewardType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApplyReferralData> = this.constructorRef ?:
          ApplyReferralData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Placeholder values for absent keys are passed anyway, but each bit still set in mask0
      // makes the constructor use the declared default instead.
      localConstructor.newInstance(
          bonusDays,
          rewardAmountLegacy,
          newExpiry,
          message,
          rewardType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApplyReferralData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bonus_days")
    intAdapter.toJson(writer, value_.bonusDays)
    writer.name("reward_amount")
    intAdapter.toJson(writer, value_.rewardAmountLegacy)
    writer.name("new_expiry")
    nullableStringAdapter.toJson(writer, value_.newExpiry)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("reward_type")
    nullableStringAdapter.toJson(writer, value_.rewardType)
    writer.endObject()
  }
}
