/*
 * Reads and writes app settings, account data, subscription details and device identity in the
 * shared preferences DataStore. Each value has a typed key in the companion. Reads are flows
 * mapped from dataStore.data, so they re-emit whenever any key in the file changes, not only their
 * own. Writes are suspend functions that each run one edit transaction. Steps that must read and
 * then write, such as dismissing a banner or creating the device id, do both inside a single edit
 * so that concurrent callers cannot interleave. A few flows turn read errors into empty
 * preferences, while the rest pass the error on to their collectors.
 */
package app.vpn.account

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.UUID

class SettingsRepository(context: Context) {

  /**
   * Each key's name is the name stored in the file, so renaming a key leaves its old value unread.
   */
  companion object {
    // --- User Info ---
    val AUTH_TOKEN = stringPreferencesKey("auth_token")
    val USER_NAME = stringPreferencesKey("user_name")
    val USER_PHONE = stringPreferencesKey("user_phone")
    val USER_EMAIL = stringPreferencesKey("user_email")
    val VPN_CONFIG_JSON = stringPreferencesKey("vpn_config_json")

    // --- Subscription Management ---
    val SUBSCRIPTION_STATUS = stringPreferencesKey("subscription_status")
    val SUBSCRIPTION_EXPIRES_AT = stringPreferencesKey("subscription_expires_at")
    val DAYS_REMAINING = intPreferencesKey("days_remaining")

    // --- App Configuration ---
    val AUTO_CONNECT = booleanPreferencesKey("auto_connect")
    val KILL_SWITCH = booleanPreferencesKey("kill_switch")
    val SHOW_NOTIFICATION = booleanPreferencesKey("show_notification")

    val BIOMETRIC_ENABLED = booleanPreferencesKey("biometric_enabled")
    val AUTO_LOCK_ENABLED = booleanPreferencesKey("auto_lock_enabled")
    /**
     * This is a string key, so readers must parse the minutes themselves.
     */
    val AUTO_LOCK_TIMEOUT_MINUTES = stringPreferencesKey("auto_lock_timeout_minutes")

    // --- Theme ---
    val THEME_MODE = stringPreferencesKey("theme_mode")

    // --- Privacy & DNS ---
    val DOH_PROVIDER = stringPreferencesKey("doh_provider")
    val TRUSTED_NETWORKS = stringPreferencesKey("trusted_networks")
    val AUTO_CONNECT_UNTRUSTED = booleanPreferencesKey("auto_connect_untrusted")

    // --- Split Tunneling ---
    val SPLIT_TUNNELING_ENABLED = booleanPreferencesKey("split_tunneling_enabled")
    val EXCLUDED_APPS = stringPreferencesKey("excluded_apps")

    // Banking, identity and payment apps
    val BANKING_APPS = setOf(
      // Norwegian financial
      "no.dnb.cyrazo",                    // Cyrazo
      "no.dnb.mobilebank",               // DNB
      "no.nordea.mobilebank",            // Nordea
      "no.sparebank1.mobilbank",         // SpareBank 1
      "no.handelsbanken.mobilebank",     // Handelsbanken
      "no.sbanken.android",              // Sbanken
      // Auth / identity
      "no.bankid.bankidnorge",           // BankID
      "no.bankid.high",
      "no.cyrazo.bankid",                 // Cyrazo BankID
      // Payment wallets
      "com.google.android.apps.walletnfcrel", // Google Wallet / Pay
    )

    // --- Diagnostics ---
    val AUTO_ERROR_REPORT = booleanPreferencesKey("auto_error_report")

    // --- Onboarding ---
    val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")

    // --- Device Identity ---
    val DEVICE_ID = stringPreferencesKey("device_id")
    val ANONYMOUS_USER_ID = stringPreferencesKey("anonymous_user_id")

    // --- Banner Dismissals ---
    val DISMISSED_BANNER_IDS = stringPreferencesKey("dismissed_banner_ids")

    // --- Parental Controls ---
    val PARENTAL_PIN_HASH    = stringPreferencesKey("parental_pin_hash")
    val PARENTAL_PIN_ENABLED = booleanPreferencesKey("parental_pin_enabled")

    // --- Device Token ---
    val DEVICE_TOKEN = stringPreferencesKey("device_token")
  }

  /**
   * This is the extension from PreferencesStore, so every instance shares one DataStore for the
   * same file.
   */
  val dataStore = context.dataStore

  // --- Notification Preferences ---
  // Using string-keyed boolean preferences dynamically
  fun getNotificationFlow(prefKey: String): Flow<Boolean> {
    // Example: prefKey daily_summary reads notification_daily_summary, and if that key is unset it
    // yields false. An unset notification_promo would yield true.
    val key = booleanPreferencesKey("notification_$prefKey")
    val defaultValue = when (prefKey) {
      "daily_summary" -> false
      "weekly_report" -> false
      "vpn_inactive" -> false
      "ads_weekly" -> false
      else -> true
    }
    return dataStore.data.map { prefs -> prefs[key] ?: defaultValue }
  }

  suspend fun readPreferences(): Preferences {
    var snapshot: Preferences? = null
    // The snapshot is taken inside edit's transform, so it reflects every edit queued before this
    // call, and the block changes nothing. The !! holds because edit either runs the block or
    // throws before returning.
    dataStore.edit { prefs -> snapshot = prefs.toPreferences() }
    return snapshot!!
  }

  // --- Subscription Update (Transactional) ---
  suspend fun updateSubscription(status: String, expiresAt: String, daysLeft: Int) {
    // All three values change in one transaction, so collectors never see a new status paired with
    // an old expiry or day count.
    dataStore.edit { prefs ->
      prefs[SUBSCRIPTION_STATUS] = status
      prefs[SUBSCRIPTION_EXPIRES_AT] = expiresAt
      prefs[DAYS_REMAINING] = daysLeft
    }
  }

  // --- Auth Tokens ---
  val authToken: Flow<String?> = dataStore.data
      .catch { emit(emptyPreferences()) }
      .map { it[AUTH_TOKEN] }

  // --- User Info ---
  val userName: Flow<String?> = dataStore.data.map { it[USER_NAME] }
  suspend fun updateUserName(name: String) {
      dataStore.edit { it[USER_NAME] = name }
  }

  /** A null value removes the key. */
  suspend fun updateUserInfo(name: String?, phone: String?, email: String?) {
      // One transaction covers all three fields, so collectors never see a half-updated profile.
      dataStore.edit {
          it.setOrRemove(USER_NAME, name)
          it.setOrRemove(USER_PHONE, phone)
          it.setOrRemove(USER_EMAIL, email)
      }
  }

  /**
   * Passing null deletes the stored token instead of storing an empty one.
   */
  suspend fun updateAuthToken(token: String?) {
      dataStore.edit { it.setOrRemove(AUTH_TOKEN, token) }
  }

  suspend fun saveVpnConfig(json: String?) {
      dataStore.edit { it.setOrRemove(VPN_CONFIG_JSON, json) }
  }

  /**
   * Turns a nullable value into either a removal or a store, and the nullable update methods above
   * rely on it.
   */
  private fun <T> MutablePreferences.setOrRemove(key: Preferences.Key<T>, value: T?) {
      if (value == null) remove(key) else set(key, value)
  }

  val userPhone: Flow<String?> = dataStore.data.map { it[USER_PHONE] }
  val userEmail: Flow<String?> = dataStore.data.map { it[USER_EMAIL] }
  /**
   * The raw string passed to saveVpnConfig, which nothing here parses.
   */
  val vpnConfigJson: Flow<String?> = dataStore.data.map { it[VPN_CONFIG_JSON] }

  // --- Subscription Reading ---
  val subscriptionStatus: Flow<String?> = dataStore.data.map { it[SUBSCRIPTION_STATUS] }
  val subscriptionExpiresAt: Flow<String?> = dataStore.data.map { it[SUBSCRIPTION_EXPIRES_AT] }
  /**
   * Null until updateSubscription has run at least once.
   */
  val daysRemaining: Flow<Int?> = dataStore.data.map { it[DAYS_REMAINING] }

  // --- VPN Settings ---
  val autoConnect: Flow<Boolean?> = dataStore.data.map { it[AUTO_CONNECT] }
  val killSwitch: Flow<Boolean?> = dataStore.data.map { it[KILL_SWITCH] }
  val showNotification: Flow<Boolean?> = dataStore.data.map { it[SHOW_NOTIFICATION] }
  /**
   * Each setter is its own transaction and leaves every other key untouched.
   */
  suspend fun setAutoConnect(enabled: Boolean) { dataStore.edit { it[AUTO_CONNECT] = enabled } }
  suspend fun setKillSwitch(enabled: Boolean) { dataStore.edit { it[KILL_SWITCH] = enabled } }
  suspend fun setShowNotification(enabled: Boolean) { dataStore.edit { it[SHOW_NOTIFICATION] = enabled } }

  // --- App Lock & Theme ---
  val biometricEnabled: Flow<Boolean?> = dataStore.data.map { it[BIOMETRIC_ENABLED] }
  val autoLockEnabled: Flow<Boolean?> = dataStore.data.map { it[AUTO_LOCK_ENABLED] }
  val autoLockTimeoutMinutes: Flow<String?> = dataStore.data.map { it[AUTO_LOCK_TIMEOUT_MINUTES] }

  val themeMode: Flow<String?> = dataStore.data.map { it[THEME_MODE] }

  // --- Privacy ---
  val dohProvider: Flow<String?> = dataStore.data.map { it[DOH_PROVIDER] }
  val trustedNetworks: Flow<String?> = dataStore.data.map { it[TRUSTED_NETWORKS] }

  val autoConnectUntrusted: Flow<Boolean?> = dataStore.data.map { it[AUTO_CONNECT_UNTRUSTED] }

  // --- Split Tunneling ---
  val splitTunnelingEnabled: Flow<Boolean?> = dataStore.data.map { it[SPLIT_TUNNELING_ENABLED] }
  val excludedApps: Flow<String?> = dataStore.data.map { it[EXCLUDED_APPS] }

  // --- Diagnostics ---
  /**
   * Nothing in the app writes this key, so an unset value counts as on.
   */
  val autoErrorReport: Flow<Boolean> = dataStore.data.map { it[AUTO_ERROR_REPORT] ?: true }

  // --- Onboarding ---
  val onboardingCompleted: Flow<Boolean?> = dataStore.data.map { it[ONBOARDING_COMPLETED] }

  // --- Banner Dismissals ---
  /** The ids are kept as one comma-separated string. */
  fun getDismissedBannerIds(): Flow<Set<Long>> = dataStore.data.map { prefs ->
      prefs[DISMISSED_BANNER_IDS].orEmpty().split(',').mapNotNull { it.toLongOrNull() }.toSet()
  }

  /**
   * Example: a stored value of 3,7 with bannerId 9 becomes 3,7,9, while bannerId 7 leaves it as it
   * is. Empty pieces are filtered out, so an unset key yields just 9 with no leading comma.
   * getDismissedBannerIds parses the string back and drops any piece that is not a number, so an
   * unset key gives an empty set.
   */
  suspend fun dismissBanner(bannerId: Long) {
      dataStore.edit { prefs ->
          val ids = prefs[DISMISSED_BANNER_IDS].orEmpty().split(',').filter { it.isNotEmpty() }
          // The check and the write happen in the same transaction, so two concurrent dismissals
          // of one id store it only once.
          if (bannerId.toString() !in ids) prefs[DISMISSED_BANNER_IDS] = (ids + bannerId.toString()).joinToString(",")
      }
  }

  // --- Device Identity ---
  val deviceId: Flow<String?> = dataStore.data.map { it[DEVICE_ID] }

  /** Made once per install: a random UUID is stored on the first call. */
  suspend fun getDeviceId(): String {
      var id = ""
      // Checking for the id and creating it happen in one edit, so concurrent first calls get the
      // same id. Later calls find the stored id and write nothing.
      dataStore.edit { prefs -> id = prefs[DEVICE_ID] ?: UUID.randomUUID().toString().also { prefs[DEVICE_ID] = it } }
      return id
  }
  /**
   * A read failure makes it emit empty preferences, so collectors get one null and the flow then
   * completes instead of failing.
   */
  val anonymousUserId: Flow<String?> = dataStore.data
      .catch { emit(emptyPreferences()) }
      .map { it[ANONYMOUS_USER_ID] }

  // --- Parental Controls ---
  val parentalPinHash: Flow<String?> = dataStore.data
      .catch { emit(emptyPreferences()) }
      .map { it[PARENTAL_PIN_HASH] }
  /**
   * As with parentalPinHash, a read error becomes a single null, and an unset flag also reads as
   * null.
   */
  val parentalPinEnabled: Flow<Boolean?> = dataStore.data
      .catch { emit(emptyPreferences()) }
      .map { it[PARENTAL_PIN_ENABLED] }

  // --- Device Token ---
  val deviceToken: Flow<String?> = dataStore.data
      .catch { emit(emptyPreferences()) }
      .map { it[DEVICE_TOKEN] }
}
