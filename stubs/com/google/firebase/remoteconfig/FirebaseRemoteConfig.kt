// Stand-in for Firebase Remote Config. No server is reachable, so nothing is ever fetched: the
// getters answer from the defaults the app sets (a key without a default reads as false, 0 or "").
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig internal constructor() {
    private val defaults = HashMap<String, Any>()
    private var configSettings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        configSettings = settings
    }

    fun setDefaultsAsync(values: Map<String, Any>) {
        synchronized(defaults) { defaults.putAll(values) }
    }

    private fun value(key: String): Any? = synchronized(defaults) { defaults[key] }

    fun getString(key: String): String = value(key)?.toString() ?: ""

    fun getBoolean(key: String): Boolean = value(key)?.toString().toBoolean()

    fun getLong(key: String): Long = value(key)?.toString()?.toLongOrNull() ?: 0L
}
