/*
 * Keeps login-time OAuth values and a VPN private key in an encrypted preferences file, where both
 * key names and values are encrypted under a keystore master key. Reading the OAuth entry cleans
 * up after itself: an expired or unreadable entry is deleted and reported as absent.
 */
package app.vpn.account

import android.content.Context
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SecureStorage(context: Context) {

    /**
     * Built in the constructor, so if the keystore or the file fails, constructing SecureStorage
     * throws.
     */
    val encryptedPreferences = EncryptedSharedPreferences.create(
        context,
        "skyvpn_secure",
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun loadOAuthState(): OAuthStateData? {
        val json = encryptedPreferences.getString("oauth_state", null) ?: return null
        return try {
            val obj = org.json.JSONObject(json)
            val timestamp = obj.getLong("timestamp")
            // Example: an entry stored at 1_000_000 ms and read at 1_600_001 ms is 600_001 ms old,
            // so it is dropped. An entry exactly 600_000 ms old still passes.
            if (System.currentTimeMillis() - timestamp > 600_000) { // 10 minute TTL
                encryptedPreferences.edit { remove("oauth_state") }
                return null
            }
            OAuthStateData(
                codeVerifier = obj.getString("code_verifier"),
                state = obj.getString("state"),
                nonce = obj.getString("nonce"),
                isRegistration = obj.getBoolean("is_registration"),
            )
        } catch (e: Exception) {
            // Corrupt entry — clear it
            encryptedPreferences.edit { remove("oauth_state") }
            null
        }
    }

    fun clearOAuthState() {
        encryptedPreferences.edit { remove("oauth_state") }
    }

    fun saveVpnPrivateKey(privateKey: String) {
        // edit without commit applies asynchronously and replaces any earlier key.
        encryptedPreferences.edit { putString("vpn_private_key", privateKey) }
    }
}
