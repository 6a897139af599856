package app.update

/**
 * versionCode is tested against 14, and versionName against any dismissed version.
 */
internal data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val releaseDate: String?,
    val releaseNotes: String?,
)
