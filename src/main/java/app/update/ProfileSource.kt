package app.update

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient

/**
 * State of the direct APK update check: its preferences, HTTP client and latest result.
 */
class ProfileSource(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("direct_update", Context.MODE_PRIVATE)
    val httpClient = OkHttpClient()
    val updateState = MutableStateFlow(UpdateDefaults.INITIAL)

    /**
     * "Later" on an offered update: its version name, or for a Last-Modified update its date, is
     * stored so the same update is not offered again.
     */
    internal fun dismiss(update: UpdateAvailable) {
        val editor = prefs.edit()
        if (update.newVersionName != null) {
            editor.putString("dismissed_version", update.newVersionName)
        } else {
            editor.putString("last_modified", update.lastModified)
        }
        editor.apply()
        updateState.value = NoUpdate
    }
}
