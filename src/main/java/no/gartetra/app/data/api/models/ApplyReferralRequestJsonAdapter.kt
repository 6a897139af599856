/*
 * Converts ApplyReferralRequest to and from a JSON object with the single required key
 * referral_code, and skips any other key it reads.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApplyReferralRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApplyReferralRequest>() {
  /**
   * selectName returns 0 for referral_code, and -1 for any other name, which is then skipped along
   * with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("referral_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "referralCode")

  override fun toString(): String = "GeneratedJsonAdapter(ApplyReferralRequest)"

  override fun fromJson(reader: JsonReader): ApplyReferralRequest {
    var referralCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, and a key that never appears fails
        // afterwards with missingProperty; if the key repeats, the last value wins.
        0 -> referralCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("referralCode", "referral_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApplyReferralRequest(
        referralCode = referralCode ?: throw Util.missingProperty("referralCode", "referral_code",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApplyReferralRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("referral_code")
    stringAdapter.toJson(writer, value_.referralCode)
    writer.endObject()
  }
}
