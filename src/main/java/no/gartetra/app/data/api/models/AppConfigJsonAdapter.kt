/*
 * Converts AppConfig to and from JSON objects keyed by snake_case names. fromJson matches each key
 * against a fixed name list, stores the value in a local variable and clears that key's bit in a
 * mask. Once the object closes, the mask decides whether the plain constructor can be called or
 * whether the Kotlin defaults constructor must fill in the missing keys. toJson writes all
 * thirteen properties back under the same names. The three per-type adapters are shared by every
 * property of their type, and the defaults constructor is cached across calls after its first
 * lookup.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppConfig>() {
  /**
   * selectName returns a key's position in this list, or -1 if the key is not in it. Each position
   * is both the when branch index and the mask bit number, so any reordering here must be matched
   * in both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trial_days",
      "show_referral_banner", "min_android_version", "maintenance_mode",
      "maintenance_message", "feature_auto_connect", "feature_widget", "vpn_endpoint",
      "purchase_enabled", "force_update_version", "support_email", "privacy_url",
      "terms_url")

  /**
   * The last argument names the property only for error messages; this single Int adapter also
   * reads minAndroidVersion.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "trialDays")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showReferralBanner")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "maintenanceMessage")

  @Volatile
  private var constructorRef: Constructor<AppConfig>? = null

  /**
   * The capacity 31 equals the length of the built text.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AppConfig").append(')') }

  override fun fromJson(reader: JsonReader): AppConfig {
      // These starting values are placeholders. If a key never appears, its mask bit stays set, so
      // the defaults constructor ignores the passed value and uses the AppConfig default instead.
      var trialDays: Int? = 0
      var showReferralBanner: Boolean? = false
      var minAndroidVersion: Int? = 0
      var maintenanceMode: Boolean? = false
      var maintenanceMessage: String? = null
      var featureAutoConnect: Boolean? = false
      var featureWidget: Boolean? = false
      var vpnEndpoint: String? = null
      var purchaseEnabled: Boolean? = false
      var forceUpdateVersion: String? = null
      var supportEmail: String? = null
      var privacyUrl: String? = null
      var termsUrl: String? = null
      // All 32 bits start set, which marks every property as missing; bits 0 to 12 are cleared,
      // one per key read.
      var mask: Int = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  // trialDays
                  trialDays = intAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("trialDays", "trial_days", reader)
                  // A JSON null throws here instead of falling back to the default, because every
                  // property is non-null. A repeated key overwrites the earlier value and clears
                  // an already cleared bit.
                  mask = mask and 0x1.inv()
              }
              1 -> {
                  // showReferralBanner
                  showReferralBanner = booleanAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("showReferralBanner", "show_referral_banner",
                      reader)
                  mask = mask and 0x2.inv()
              }
              2 -> {
                  // minAndroidVersion
                  minAndroidVersion = intAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("minAndroidVersion", "min_android_version",
                      reader)
                  mask = mask and 0x4.inv()
              }
              3 -> {
                  // maintenanceMode
                  maintenanceMode = booleanAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("maintenanceMode", "maintenance_mode", reader)
                  mask = mask and 0x8.inv()
              }
              4 -> {
                  // maintenanceMessage
                  maintenanceMessage = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("maintenanceMessage", "maintenance_message",
                      reader)
                  mask = mask and 0x10.inv()
              }
              5 -> {
                  // featureAutoConnect
                  featureAutoConnect = booleanAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("featureAutoConnect", "feature_auto_connect",
                      reader)
                  mask = mask and 0x20.inv()
              }
              6 -> {
                  // featureWidget
                  featureWidget = booleanAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("featureWidget", "feature_widget", reader)
                  mask = mask and 0x40.inv()
              }
              7 -> {
                  // vpnEndpoint
                  vpnEndpoint = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("vpnEndpoint", "vpn_endpoint", reader)
                  mask = mask and 0x80.inv()
              }
              8 -> {
                  // purchaseEnabled
                  purchaseEnabled = booleanAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("purchaseEnabled", "purchase_enabled", reader)
                  mask = mask and 0x100.inv()
              }
              9 -> {
                  // forceUpdateVersion
                  forceUpdateVersion = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("forceUpdateVersion", "force_update_version",
                      reader)
                  mask = mask and 0x200.inv()
              }
              10 -> {
                  // supportEmail
                  supportEmail = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("supportEmail", "support_email", reader)
                  mask = mask and 0x400.inv()
              }
              11 -> {
                  // privacyUrl
                  privacyUrl = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("privacyUrl", "privacy_url", reader)
                  mask = mask and 0x800.inv()
              }
              12 -> {
                  // termsUrl
                  termsUrl = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("termsUrl", "terms_url", reader)
                  mask = mask and 0x1000.inv()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // This matches only when all 13 low bits are cleared, meaning every key was present; the
      // upper 19 bits keep their starting value. Each !! below holds because a cleared bit means
      // its branch assigned a non-null value. Example: a body with only trial_days leaves mask at
      // -2 (0xfffffffe), so parsing goes down the reflective path.
      if (mask == 0xffffe000.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return AppConfig(
              trialDays = trialDays!!,
              showReferralBanner = showReferralBanner!!,
              minAndroidVersion = minAndroidVersion!!,
              maintenanceMode = maintenanceMode!!,
              maintenanceMessage = maintenanceMessage!!,
              featureAutoConnect = featureAutoConnect!!,
              featureWidget = featureWidget!!,
              vpnEndpoint = vpnEndpoint!!,
              purchaseEnabled = purchaseEnabled!!,
              forceUpdateVersion = forceUpdateVersion!!,
              supportEmail = supportEmail!!,
              privacyUrl = privacyUrl!!,
              termsUrl = termsUrl!!
          )
      }
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppConfig> = this.constructorRef ?:
          AppConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caching the constructor spares later partial payloads the getDeclaredConstructor
          // lookup.
          this.constructorRef = it
      }
      // Arguments follow the lookup's parameter order: the 13 properties, then the mask, then null
      // for the marker parameter. A set bit tells the constructor to use the AppConfig default for
      // that position. With mask -2, trialDays keeps the parsed value and the other twelve
      // properties take their defaults.
      return localConstructor.newInstance(
          trialDays,
          showReferralBanner,
          minAndroidVersion,
          maintenanceMode,
          maintenanceMessage,
          featureAutoConnect,
          featureWidget,
          vpnEndpoint,
          purchaseEnabled,
          forceUpdateVersion,
          supportEmail,
          privacyUrl,
          termsUrl,
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value_: AppConfig?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every property is written, including values equal to their defaults, in the same order as
      // options. As a result, an object written here and read back by fromJson takes the direct
      // constructor path.
      writer.beginObject()
      writer.name("trial_days")
      intAdapter.toJson(writer, value_.trialDays)
      writer.name("show_referral_banner")
      booleanAdapter.toJson(writer, value_.showReferralBanner)
      writer.name("min_android_version")
      intAdapter.toJson(writer, value_.minAndroidVersion)
      writer.name("maintenance_mode")
      booleanAdapter.toJson(writer, value_.maintenanceMode)
      writer.name("maintenance_message")
      stringAdapter.toJson(writer, value_.maintenanceMessage)
      writer.name("feature_auto_connect")
      booleanAdapter.toJson(writer, value_.featureAutoConnect)
      writer.name("feature_widget")
      booleanAdapter.toJson(writer, value_.featureWidget)
      writer.name("vpn_endpoint")
      stringAdapter.toJson(writer, value_.vpnEndpoint)
      writer.name("purchase_enabled")
      booleanAdapter.toJson(writer, value_.purchaseEnabled)
      writer.name("force_update_version")
      stringAdapter.toJson(writer, value_.forceUpdateVersion)
      writer.name("support_email")
      stringAdapter.toJson(writer, value_.supportEmail)
      writer.name("privacy_url")
      stringAdapter.toJson(writer, value_.privacyUrl)
      writer.name("terms_url")
      stringAdapter.toJson(writer, value_.termsUrl)
      writer.endObject()
  }
}
