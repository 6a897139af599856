/*
 * Runs one update check, writes the outcome to the repository's shared updateState and returns
 * that same value. It first tries the version JSON on the IO dispatcher. If that yields nothing,
 * it runs ApkLastModifiedChecker, which sets updateState itself. Any exception is logged and
 * turned into an ErrorState.
 */
package app.update

import app.debuglog.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateCheckJob(private val repository: ProfileSource, private val checkTime: Long) {
    suspend fun execute(): UpdateResult {
        try {
            checkForUpdate()
            // This is reached only when the check did not throw, so a failed check leaves the
            // previous last_check_time in place.
            repository.prefs.edit().putLong("last_check_time", checkTime).apply()
            return repository.updateState.value
        } catch (e: Exception) {
            val s = e.message ?: "Unknown"
            DebugLog.logEvent("DirectUpdateChecker", "check_error", mapOf(Pair("error", s)))
            // A message-less exception logs "Unknown" but stores the Norwegian fallback text.
            repository.updateState.value = ErrorState(e.message ?: "Kunne ikke sjekke for oppdateringer")
            return repository.updateState.value
        }
    }

    // Without version info, falls back to the APK's Last-Modified check.
    private suspend fun checkForUpdate() {
        // The run block executes only when fetchVersionInfo returns null. Its return exits
        // checkForUpdate early, leaving whatever state the fallback set.
        val info = withContext(Dispatchers.IO) { fetchVersionInfo(repository)
        } ?: run {
            withContext(Dispatchers.IO) { ApkLastModifiedChecker(repository).check()
            }
            return
        }
        val updateState = repository.updateState
        // Version codes up to 14 are never offered as updates.
        if (info.versionCode <= 14) {
            updateState.value = NoUpdate
            return
        }
        // Dismissal is matched by versionName, not code. For example, a dismissed "2.1" with code
        // 20 still yields NoUpdate, and this applies only after passing the code check above.
        if (repository.prefs.getString("dismissed_version", null) == info.versionName) {
            DebugLog.logEvent("DirectUpdateChecker", "version_dismissed", mapOf(Pair("version", info.versionName)))
            updateState.value = NoUpdate
        } else {
            // A missing releaseDate becomes an empty lastModified.
            updateState.value = UpdateAvailable(lastModified = info.releaseDate ?: "", newVersionName = info.versionName, releaseNotes = info.releaseNotes)
        }
    }
}
