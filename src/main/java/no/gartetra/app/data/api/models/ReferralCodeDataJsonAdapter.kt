/*
 * Turns a JSON object with five optional string keys into a ReferralCodeData and back. fromJson
 * matches each name against options, reads every value with the one nullable string adapter and
 * clears a bit in mask for each key seen. When all five keys appeared it calls the constructor
 * directly; otherwise it passes mask to the defaults constructor cached in constructorRef. toJson
 * writes all five keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralCodeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralCodeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "referral_code",
      "share_url", "referral_url", "share_text")

  /**
   * Shared by all five fields since each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Looked up on first need and reused; concurrent first calls may each do the lookup, with the
   * same outcome.
   */
  @Volatile
  private var constructorRef: Constructor<ReferralCodeData>? = null

  override fun fromJson(reader: JsonReader): ReferralCodeData {
    var code: String? = null
    var referralCodeLegacy: String? = null
    var shareUrl: String? = null
    var referralUrlLegacy: String? = null
    var shareText: String? = null
    // Bits 0 to 4 follow the options order; a key read with a JSON null still clears its bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options are dropped together with their whole value, nested or not.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0001.inv()
        }
        1 -> {
          referralCodeLegacy = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }
        2 -> {
          shareUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0004.inv()
        }
        3 -> {
          referralUrlLegacy = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0008.inv()
        }
        4 -> {
          shareText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0010.inv()
        }
      }
    }
    reader.endObject()
    // 0xffff_ffe0 is -1 with the low five bits cleared. For input holding only code, mask ends at
    // 0xffff_fffe, so the defaults constructor gets bits 1 to 4 set and fills those four fields
    // with null.
    if (mask == 0xffff_ffe0.toInt()) {
      return ReferralCodeData(
        code = code,
        referralCodeLegacy = referralCodeLegacy,
        shareUrl = shareUrl,
        referralUrlLegacy = referralUrlLegacy,
        shareText = shareText
      )
    } else {
      val localConstructor: Constructor<ReferralCodeData> = this.constructorRef ?:
          ReferralCodeData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          referralCodeLegacy,
          shareUrl,
          referralUrlLegacy,
          shareText,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferralCodeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("referral_code")
    nullableStringAdapter.toJson(writer, value_.referralCodeLegacy)
    writer.name("share_url")
    nullableStringAdapter.toJson(writer, value_.shareUrl)
    writer.name("referral_url")
    nullableStringAdapter.toJson(writer, value_.referralUrlLegacy)
    writer.name("share_text")
    nullableStringAdapter.toJson(writer, value_.shareText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReferralCodeData)"
}
