/*
 * Converts a JSON object with snake_case keys into a SubscriptionStatusData and back, passing each
 * value to the Moshi adapter for its type. fromJson reads keys in any order into local variables
 * and skips unknown keys. It also records in mask0 which defaulted properties were present. If
 * every one was present, it calls the constructor directly; otherwise it calls Kotlin's synthetic
 * defaults constructor by reflection and caches it in constructorRef. toJson writes all twelve
 * properties under the same key names that options matches.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubscriptionStatusDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionStatusData>() {
  /**
   * The order of this list fixes the indices that selectName returns, so 0 is status and 11 is
   * purchase_url. Reordering it means renumbering every when branch and its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "type", "expires_at",
      "trial_days_remaining", "days_remaining", "auto_renew", "payment_method", "can_upgrade",
      "features", "is_active", "show_upgrade_prompt", "purchase_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "trialDaysRemaining")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "autoRenew")

  private val nullableSubscriptionFeaturesAdapter: JsonAdapter<SubscriptionFeatures?> =
      moshi.adapter(SubscriptionFeatures::class.java, emptySet(), "features")

  /**
   * Uses the object Boolean type so a JSON null comes back as null. The JSON key it reads and
   * writes is is_active.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isActiveLegacy")

  @Volatile
  private var constructorRef: Constructor<SubscriptionStatusData>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SubscriptionStatusData").append(')') }

  public override fun fromJson(reader: JsonReader): SubscriptionStatusData {
    var status: String? = null
    var type: String? = null
    var expiresAt: String? = null
    // These start non-null so newInstance can unbox them into primitive parameters even when their
    // key never appeared. In that case the parameter's mask bit stays set and Kotlin uses the
    // declared default.
    var trialDaysRemaining: Int? = 0
    var daysRemaining: Int? = 0
    var autoRenew: Boolean? = false
    var paymentMethod: String? = null
    var canUpgrade: Boolean? = false
    var features: SubscriptionFeatures? = null
    var isActiveLegacy: Boolean? = null
    var showUpgradePrompt: Boolean? = false
    var purchaseUrl: String? = null
    // Bit n stands for constructor parameter n. Every bit starts set, and each defaulted key that
    // is read clears its own bit: type clears bit 1 (0xfffffffd) and purchase_url clears bit 11
    // (0xfffff7ff). Bit 0 is status, which is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // status has no default. An explicit JSON null fails here, and a missing key fails after
        // the loop with missingProperty.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> {
          // A JSON null is stored as null and still clears the bit, so an explicit null wins over
          // any declared default.
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expiresAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Rejects a null result with an error that names both the property and its JSON key.
          trialDaysRemaining = intAdapter.fromJson(reader)
          if (trialDaysRemaining == null) {
            throw Util.unexpectedNull("trialDaysRemaining", "trial_days_remaining", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          daysRemaining = intAdapter.fromJson(reader)
          if (daysRemaining == null) {
            throw Util.unexpectedNull("daysRemaining", "days_remaining", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          autoRenew = booleanAdapter.fromJson(reader)
          if (autoRenew == null) {
            throw Util.unexpectedNull("autoRenew", "auto_renew", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          paymentMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          canUpgrade = booleanAdapter.fromJson(reader)
          if (canUpgrade == null) {
            throw Util.unexpectedNull("canUpgrade", "can_upgrade", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          features = nullableSubscriptionFeaturesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isActiveLegacy = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          showUpgradePrompt = booleanAdapter.fromJson(reader)
          if (showUpgradePrompt == null) {
            throw Util.unexpectedNull("showUpgradePrompt", "show_upgrade_prompt", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          purchaseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff001 has bits 1 through 11 clear, which means every defaulted key appeared. If only
    // purchase_url is omitted, mask0 is 0xfffff801 and the reflective path runs.
    if (mask0 == 0xfffff001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscriptionStatusData(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        type = type,
        expiresAt = expiresAt,
        trialDaysRemaining = trialDaysRemaining!!,
        daysRemaining = daysRemaining!!,
        autoRenew = autoRenew!!,
        paymentMethod = paymentMethod,
        canUpgrade = canUpgrade!!,
        features = features,
        isActiveLegacy = isActiveLegacy,
        showUpgradePrompt = showUpgradePrompt!!,
        purchaseUrl = purchaseUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SubscriptionStatusData> =
          this.constructorRef ?: SubscriptionStatusData::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, SubscriptionFeatures::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0 so that each still-set bit
      // selects its default, then null for the marker slot.
      return localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          type,
          expiresAt,
          trialDaysRemaining,
          daysRemaining,
          autoRenew,
          paymentMethod,
          canUpgrade,
          features,
          isActiveLegacy,
          showUpgradePrompt,
          purchaseUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property in fromJson's key names. Whether null values show up depends on the
   * writer's serializeNulls setting; a null value_ is rejected unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: SubscriptionStatusData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("expires_at")
    nullableStringAdapter.toJson(writer, value_.expiresAt)
    writer.name("trial_days_remaining")
    intAdapter.toJson(writer, value_.trialDaysRemaining)
    writer.name("days_remaining")
    intAdapter.toJson(writer, value_.daysRemaining)
    writer.name("auto_renew")
    booleanAdapter.toJson(writer, value_.autoRenew)
    writer.name("payment_method")
    nullableStringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("can_upgrade")
    booleanAdapter.toJson(writer, value_.canUpgrade)
    writer.name("features")
    nullableSubscriptionFeaturesAdapter.toJson(writer, value_.features)
    writer.name("is_active")
    nullableBooleanAdapter.toJson(writer, value_.isActiveLegacy)
    writer.name("show_upgrade_prompt")
    booleanAdapter.toJson(writer, value_.showUpgradePrompt)
    writer.name("purchase_url")
    nullableStringAdapter.toJson(writer, value_.purchaseUrl)
    writer.endObject()
  }
}
