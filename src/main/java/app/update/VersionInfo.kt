package app.update

import okhttp3.Request
import org.json.JSONObject

/**
 * versionCode is tested against 14, and versionName against any dismissed version.
 */
internal data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val releaseDate: String?,
    val releaseNotes: String?,
)

/**
 * Reads the version info JSON from the URL in the setting gartetra.update.versionUrl. Null when no
 * URL is set or the host answers with an error, so the caller falls back to the Last-Modified check.
 */
internal fun fetchVersionInfo(repository: ProfileSource): VersionInfo? {
    val url = System.getProperty("gartetra.update.versionUrl") ?: return null
    repository.httpClient.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) return null
        val json = JSONObject(it.body!!.string())
        fun text(key: String) = if (json.isNull(key)) null else json.getString(key)
        return VersionInfo(json.getInt("version_code"), json.getString("version_name"), text("release_date"), text("release_notes"))
    }
}
