/*
 * Declares the one named preferences DataStore and exposes it as a Context extension.
 */
package app.vpn.account

import android.content.Context

private val preferencesDataStore = androidx.datastore.preferences.preferencesDataStore(name = "skyvpn_preferences")

val Context.dataStore by preferencesDataStore
