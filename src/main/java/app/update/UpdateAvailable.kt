package app.update

/**
 * The default downloadUrl is the same APK that ApkLastModifiedChecker probes with HEAD (the setting
 * gartetra.update.apkUrl, if set).
 */
internal data class UpdateAvailable(
    val downloadUrl: String = System.getProperty("gartetra.update.apkUrl", "https://www.apphost.example/wp-content/uploads/apk/app-release.apk"),
    val lastModified: String,
    val newVersionName: String?,
    val releaseNotes: String?,
) : UpdateResult()
