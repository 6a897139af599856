package app.update

import app.debuglog.DebugLog
import okhttp3.Request

// Fallback check: compares the APK's Last-Modified header with the value stored earlier. The
// setting gartetra.update.apkUrl points it at another host.
// The first value seen is only remembered, not reported as an update.
internal class ApkLastModifiedChecker(private val repository: ProfileSource) {
    suspend fun check() {
        val request = Request.Builder()
            .url(System.getProperty("gartetra.update.apkUrl", "https://www.apphost.example/wp-content/uploads/apk/app-release.apk"))
            .head()
            .build()
        val client = repository.httpClient
        val prefs = repository.prefs
        // execute() blocks, so callers must run this off the main thread. use closes the response
        // on every path.
        client.newCall(request).execute().use {
            val state = repository.updateState
            // A non-2xx reply sets an error and leaves the stored value untouched.
            if (!it.isSuccessful) {
                state.value = ErrorState("Server svarte med feil: " + it.code)
                return
            }
            val lastModified = it.header("Last-Modified")
            val stored = prefs.getString("last_modified", null)
            val s1 = lastModified ?: "null"
            val s2 = stored ?: "null"
            DebugLog.logEvent("DirectUpdateChecker", "apk_check", mapOf(Pair("last_modified", s1), Pair("stored", s2)))
            if (lastModified != null && lastModified != stored) {
                // The stored value is not updated here, so later checks keep reporting this
                // update until it is dismissed.
                if (stored != null) {
                    state.value = UpdateAvailable(lastModified = lastModified, newVersionName = null, releaseNotes = null)
                } else {
                    // The first header seen becomes the baseline and is not reported.
                    prefs.edit().putString("last_modified", lastModified).apply()
                    state.value = NoUpdate
                }
            } else {
                // A missing header counts as no update, the same as an unchanged one.
                state.value = NoUpdate
            }
        }
    }
}
